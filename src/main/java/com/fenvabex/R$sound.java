/*
 * Declares two empty nested classes, common and game, neither with members.
 */
package com.fenvabex;

public final class R$sound {
    public static final class common {
    }

    public static final class game {
    }
}
