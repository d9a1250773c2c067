/*
 * Pairs a user's PetSystem record with that user's SocializeUser so both can be passed around
 * together. The constructor sets both, and either one can later be replaced through its setter.
 * toString nests each object's own toString output and prints "null" for one that is missing.
 */
package com.fenvabex.petsystem.restful.entities;

import com.fenvabex.restful.entity.SocializeUser;

public class PetSystemUser {
    private PetSystem petSystem;

    private SocializeUser user;

    /**
     * Neither argument is checked, so either one may be stored as null.
     */
    public PetSystemUser(PetSystem petSystem, SocializeUser user) {
        this.petSystem = petSystem;
        this.user = user;
    }

    public PetSystem getPetSystem() {
        return this.petSystem;
    }

    public SocializeUser getUser() {
        return this.user;
    }

    public void setPetSystem(PetSystem petSystem) {
        this.petSystem = petSystem;
    }

    public void setUser(SocializeUser user) {
        this.user = user;
    }

    public String toString() {
        PetSystem petSystem = this.petSystem;
        SocializeUser user = this.user;
        return new StringBuilder().append("PetSystemUser{petSystem=").append(petSystem).append(", user=").append(user).append("}").toString();
    }
}
