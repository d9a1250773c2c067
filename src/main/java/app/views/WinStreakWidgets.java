/*
 * Holds the win-streak dialog's views as untyped Object fields, so a reader must cast each one
 * before using it.
 */
package app.views;

/** Views of the win-streak dialog. */
public final class WinStreakWidgets {
    public Object timeLabel;
    public Object notOpenGroup;
    public Object timeGroup;
    public Object reward1;
    public Object reward2;
    public Object reward3;
    public Object reward4;
    public Object role;
    public Object playButton;
}
