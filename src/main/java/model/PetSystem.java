/*
 * Plain data record of a user's pet system: happiness value, level, and owned foods, dress items
 * and soaps, each held as one string.
 */
package model;

public final class PetSystem {
    /**
     * Cleared before upload in UserSaver and set from the server reply by PetSystemCallback.
     */
    public Integer id;
    public Integer userId;
    public Integer happyValue;
    public Integer level;

    public String foods;
    public String dressOwnItems;
    public String soaps;

    @Override
    public String toString() {
        return "PetSystem{" +
                "id=" + id +
                ", userId=" + userId +
                ", happyValue=" + happyValue +
                ", level=" + level +
                ", foods='" + foods + '\'' +
                ", dressOwnItems='" + dressOwnItems + '\'' +
                ", soaps='" + soaps + '\'' +
                '}';
    }
}
