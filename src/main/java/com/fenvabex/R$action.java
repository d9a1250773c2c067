/*
 * Declares empty, final nested classes named for action groups such as boosters, builds, buttons,
 * dialogs, and the game and menu screens; none has fields or methods.
 */
package com.fenvabex;

public final class R$action {
    public static final class action_booster {
    }

    public static final class action_build {
    }

    public static final class action_button {
    }

    public static final class action_dialog {
    }

    public static final class action_element {
    }

    public static final class action_others {
    }

    public static final class action_screen_game {
    }

    public static final class action_screen_menu {
    }
}
