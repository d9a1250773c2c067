/*
 * Spine track listener that sets PetD's busy flag back to false when the entry it is attached to
 * completes or is interrupted.
 */
package app.pet;

public final class PetDAnimationListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final PetD pet;

    public PetDAnimationListener(PetD pet) {
        this.pet = pet;
    }

    /**
     * Fires when the entry's animation reaches its end.
     */
    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        pet.busy = false;
    }

    @Override
    public final void interrupt(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        // Feeding, washing or dressing replaces the reaction before it completes.
        pet.busy = false;
    }
}
