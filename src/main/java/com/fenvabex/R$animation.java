/*
 * Declares two empty nested classes, one for elements and one for the game.
 */
package com.fenvabex;

public final class R$animation {
    public static final class animation_element {
    }

    public static final class animation_game {
    }
}
