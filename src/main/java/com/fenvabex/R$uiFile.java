package com.fenvabex;

/**
 * Declares empty nested classes common, dialog, help, map, room and screen, none of which holds
 * members.
 */
public final class R$uiFile {
    public static final class common {
    }

    public static final class dialog {
    }

    public static final class help {
    }

    public static final class map {
    }

    public static final class room {
    }

    public static final class screen {
    }
}
