/*
 * Pairs one PKInfo record with a SocializeUser and carries two flags, pkInfoExists and self, that
 * callers set separately after construction.
 */
package com.fenvabex.pk.core.bmob.entities;

import app.model2.SocializeUser;

public class PKInfoUser {
    private PKInfo pkInfo;
    private SocializeUser user;

    /**
     * Both flags start false and change only through their setters; the constructor does not
     * derive pkInfoExists from whether pkInfo is null.
     */
    private boolean pkInfoExists;
    private boolean self;

    public PKInfoUser(PKInfo pkInfo, SocializeUser user) {
        this.pkInfo = pkInfo;
        this.user = user;
    }

    public PKInfo getPkInfo() {
        return pkInfo;
    }

    public SocializeUser getUser() {
        return user;
    }

    public boolean isPkInfoExists() {
        return pkInfoExists;
    }

    public boolean isSelf() {
        return self;
    }

    public void setPkInfo(PKInfo pkInfo) {
        this.pkInfo = pkInfo;
    }

    public void setPkInfoExists(boolean pkInfoExists) {
        this.pkInfoExists = pkInfoExists;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setUser(SocializeUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // The self flag is left out of the printed form, so two instances differing only in self
        // print the same.
        return "PKInfoUser{" +
                "pkInfo=" + pkInfo +
                ", user=" + user +
                ", pkInfoExists=" + pkInfoExists +
                '}';
    }
}
