/*
 * Spine track listener that ends a PetA click reaction by resetting the pet's shared busy flag.
 */
package app.pet;

public final class PetAAnimationListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final PetA pet;

    public PetAAnimationListener(PetA pet) {
        this.pet = pet;
    }

    /**
     * Fires when the reaction's animation reaches its end, so the next click can react again.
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
