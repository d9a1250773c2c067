/*
 * Runnable bound to a pet group: mode 0 makes run a no-op, while any other mode plays the happy
 * animation once, sets idle looping and shows a random happy line for 1.5, shorter than
 * CelebrationReaction's 2.5.
 */
package app.buildroom.ui;

public final class ShortHappyReaction implements Runnable {
    public final int mode;
    public final PetDialogueGroup group;

    public ShortHappyReaction(PetDialogueGroup group, int mode) {
        this.mode = mode;
        this.group = group;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Nothing to do in this mode
                break;
            }
            default: {
                PetDialogueGroup pet = group;
                pet.roleActor.setAnimation("happy", false);
                pet.roleActor.setAnimationWithCallback("idle", true, null);
                pet.showSpeech(PetDialogueGroup.randomLine(PetDialogueGroup.happyLines), 1.5f);
                break;
            }
        }
    }
}
