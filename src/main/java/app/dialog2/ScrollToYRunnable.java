/*
 * Deferred scroll for a ScrollPane. When run, it asks the pane to show a rectangle the size of the
 * pane, placed at x 0 and the stored y.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public final class ScrollToYRunnable implements Runnable
{
    private final ScrollPane pane;
    private final float scrollY;

    public ScrollToYRunnable(final ScrollPane p, final float y)
    {
        this.pane = p;
        this.scrollY = y;
    }

    @Override
    public void run()
    {
        final float paneWidth = this.pane.getWidth();
        final float paneHeight = this.pane.getHeight();
        this.pane.scrollTo(0.0F, this.scrollY, paneWidth, paneHeight);
    }
}
