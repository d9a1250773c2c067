/* Stand-in for the Android ad overlay (banners over the game view, full-screen ads and their consent form; the ad SDK
   can't be had here): like the ad service, it has no ad to show. */
package app.consent;

import android.app.Activity;
import android.view.ViewGroup;

import app.assets.MatchFinder;

public final class OverlayManager implements MatchFinder {
    public final Activity activity;
    /** The view that banners would lie over. */
    public final ViewGroup rootView;

    public OverlayManager(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }
}
