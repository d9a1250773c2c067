package app.pet;

import java.util.List;

import model.PetSystem;

/**
 * The server's answer to the pet ranking query: {"records":[...]}.
 */
public final class PetTopRank {

    public List<PetSystem> records;

    @Override
    public String toString() {
        return "PetTopRank{records=" + records + "}";
    }
}
