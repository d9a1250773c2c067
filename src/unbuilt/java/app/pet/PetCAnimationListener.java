package app.pet;

public final class PetCAnimationListener extends com.esotericsoftware.spine.a_2.c_2 {
    public final PetC pet;

    public PetCAnimationListener(PetC pet) {
        this.pet = pet;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        // Runs when the reaction entry completes; re-enables click reactions.
        pet.busy = false;
    }
}
