/*
 * Runnable bound to a pet group: with mode 0, run does nothing; with any other mode it plays the
 * pet's happy animation once, sets idle looping and shows a random hello line for 2.5.
 */
package app.buildroom.ui;

public final class CelebrationReaction implements Runnable {
    public final int mode;
    public final PetDialogueGroup group;

    public CelebrationReaction(PetDialogueGroup group, int mode) {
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
                pet.showSpeech(PetDialogueGroup.randomLine(PetDialogueGroup.helloLines), 2.5f);
                break;
            }
        }
    }
}
