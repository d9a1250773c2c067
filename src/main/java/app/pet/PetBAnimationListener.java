/*
 * Spine track listener that resets PetB's busy flag when its click reaction entry ends, so clicks
 * can start reactions again.
 */
package app.pet;

public final class PetBAnimationListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final PetB pet;

    public PetBAnimationListener(PetB pet) {
        this.pet = pet;
    }

    /**
     * Called when the reaction animation plays through to its end.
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
