package app.pet;

public final class PetEAnimationListener extends com.esotericsoftware.spine.a_2.c_2 {
    public final PetE pet;

    public PetEAnimationListener(PetE pet) {
        this.pet = pet;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        // Clears busy on completion so a new reaction may start.
        pet.busy = false;
    }
}
