/*
 * Pairs a user's pet system record with the user it belongs to; toString prints both nested
 * objects.
 */
package model;

import app.model2.SocializeUser;

public final class PetSystemUser {
    public PetSystem petSystem;
    public SocializeUser user;

    @Override
    public String toString() {
        return "PetSystemUser{" +
                "petSystem=" + petSystem +
                ", user=" + user +
                '}';
    }
}
