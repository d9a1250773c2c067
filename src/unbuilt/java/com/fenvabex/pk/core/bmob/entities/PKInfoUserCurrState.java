/*
 * Pairs a PKInfoUser with a b_2 value, settable through the two-argument constructor or through
 * the setters.
 */
package com.fenvabex.pk.core.bmob.entities;

import t3.b_2;

public class PKInfoUserCurrState {
    private PKInfoUser infoUser;
    private b_2 currState;

    public b_2 getCurrState() {
        return currState;
    }

    public PKInfoUser getInfoUser() {
        return infoUser;
    }

    public void setCurrState(b_2 currState) {
        this.currState = currState;
    }

    public void setInfoUser(PKInfoUser infoUser) {
        this.infoUser = infoUser;
    }

    /**
     * Keeps the given references as they are, with no null checks.
     */
    public PKInfoUserCurrState(PKInfoUser infoUser, b_2 currState) {

        this.infoUser = infoUser;
        this.currState = currState;
    }

    /**
     * Leaves both fields null until the setters fill them.
     */
    public PKInfoUserCurrState() {
    }
}
