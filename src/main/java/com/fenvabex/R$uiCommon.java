/*
 * Declares empty, final nested classes for common UI groups such as build, daily check-in, dress,
 * game, shop, story, leaderboard, map and weekly challenge. None of them has fields or methods, so
 * they exist only as named types nested in R$uiCommon.
 */
package com.fenvabex;

public final class R$uiCommon {
    public static final class common_build {
    }

    public static final class common_daily_checkin {
    }

    public static final class common_dress {
    }

    public static final class common_game {
    }

    public static final class common_game_merge {
    }

    public static final class common_interface {
    }

    /**
     * The per-room item classes run from common_item_rooma to common_item_roomn, fourteen in all.
     * That is fewer lettered rooms than the roomA to roomW image groups in R$image.
     */
    public static final class common_item_rooma {
    }

    public static final class common_item_roomb {
    }

    public static final class common_item_roomc {
    }

    public static final class common_item_roomd {
    }

    public static final class common_item_roome {
    }

    public static final class common_item_roomf {
    }

    public static final class common_item_roomg {
    }

    public static final class common_item_roomh {
    }

    public static final class common_item_roomi {
    }

    public static final class common_item_roomj {
    }

    public static final class common_item_roomk {
    }

    public static final class common_item_rooml {
    }

    public static final class common_item_roomm {
    }

    public static final class common_item_roomn {
    }

    public static final class common_leaderboard {
    }

    public static final class common_map {
    }

    public static final class common_shop {
    }

    public static final class common_story {
    }

    public static final class common_ui {
    }

    public static final class common_weekly_challenge {
    }
}
