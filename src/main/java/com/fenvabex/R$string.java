package com.fenvabex;

/**
 * Groups seven empty nested classes, vbuild through vstring, each without fields or methods. Only
 * their names are declared.
 */
public final class R$string {
    public static final class vbuild {
    }

    public static final class vgame {
    }

    public static final class vguide {
    }

    public static final class vpetsystem {
    }

    public static final class vpk {
    }

    public static final class vstory {
    }

    public static final class vstring {
    }
}
