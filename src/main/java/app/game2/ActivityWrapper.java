/*
 * URL handler that only carries an Activity reference set by its owner.
 */
package app.game2;

import android.app.Activity;

import app.core.ExternalLinks;

public final class ActivityWrapper implements ExternalLinks.UrlHandler {
    public Activity activity;
}
