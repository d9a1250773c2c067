package game.merge;

import i3.MergeBoard;

/**
 * Mutable holder for one MergeBoard; the field stays null until assigned.
 */
public final class ScreenHolder
{
    public MergeBoard screen;
}
