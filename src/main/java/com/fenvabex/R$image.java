/*
 * Declares empty, final nested classes, one per image group: interface, animation, common, core,
 * dress, element, game, maps, map backgrounds, menu, leaderboard, weekly and a run of lettered
 * room groups. None of them has fields or methods, so any code that refers to them depends only on
 * the class names and their nesting under R$image.
 */
package com.fenvabex;

public final class R$image {
    /**
     * interface is a reserved word in Java, so this group's name starts with an underscore to make
     * it a legal class name.
     */
    public static final class _interface {
    }

    public static final class animation {
    }

    public static final class common {
    }

    public static final class core {
    }

    public static final class dress {
    }

    public static final class element {
    }

    public static final class game {
    }

    public static final class gameMerge {
    }

    public static final class leaderboard {
    }

    public static final class map {
    }

    public static final class mapBg {
    }

    public static final class menu {
    }

    public static final class roomA {
    }

    public static final class roomB {
    }

    public static final class roomC {
    }

    /**
     * The nested classes are in alphabetical order, which puts roomCommon between roomC and roomD.
     * The lettered rooms run from roomA to roomW.
     */
    public static final class roomCommon {
    }

    public static final class roomD {
    }

    public static final class roomE {
    }

    public static final class roomF {
    }

    public static final class roomG {
    }

    public static final class roomH {
    }

    public static final class roomI {
    }

    public static final class roomJ {
    }

    public static final class roomK {
    }

    public static final class roomL {
    }

    public static final class roomM {
    }

    public static final class roomN {
    }

    public static final class roomO {
    }

    public static final class roomP {
    }

    public static final class roomQ {
    }

    public static final class roomR {
    }

    public static final class roomS {
    }

    public static final class roomT {
    }

    public static final class roomU {
    }

    public static final class roomV {
    }

    public static final class roomW {
    }

    public static final class weekly {
    }
}
