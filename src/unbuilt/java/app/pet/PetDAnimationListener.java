package app.pet;

public final class PetDAnimationListener extends com.esotericsoftware.spine.a_2.c_2 {
    public final PetD pet;

    public PetDAnimationListener(PetD pet) {
        this.pet = pet;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        // Clears busy on completion so a new reaction may start.
        pet.busy = false;
    }
}
