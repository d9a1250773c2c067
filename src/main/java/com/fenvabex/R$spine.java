package com.fenvabex;

/**
 * Declares empty nested classes for build, common, game, help, mapa and petsystem, none of which
 * has members.
 */
public final class R$spine {
    public static final class build {
    }

    public static final class common {
    }

    public static final class game {
    }

    public static final class help {
    }

    public static final class mapa {
    }

    public static final class petsystem {
    }
}
