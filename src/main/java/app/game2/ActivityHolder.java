/*
 * Platform service that only carries an Activity reference set by its owner.
 */
package app.game2;

import android.app.Activity;

import app.lifecycle.PlatformService;

public final class ActivityHolder implements PlatformService {
    public Activity activity;
}
