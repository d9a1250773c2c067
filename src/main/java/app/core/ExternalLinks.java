/*
 * Opens a URL. When a handler is registered it prefers a view intent routed to one app package;
 * otherwise it uses the libGDX network opener.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;

import app.game2.ActivityWrapper;

public final class ExternalLinks {

    public static UrlHandler handler;

    public static void openUrl(String url) {
        if (handler != null) {
            // The registered handler must be an ActivityWrapper, because its activity is what
            // launches the intent.
            ActivityWrapper wrapper = (ActivityWrapper) handler;
            // open the link in the Play Store app, falling back to the default handler
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.vending");
                wrapper.activity.startActivity(intent);
            } catch (Exception e) {
                // Reached when startActivity throws, for example when no activity in that package
                // can take the intent.
                Gdx.net.openURI(url);
            }
        } else {
            Gdx.net.openURI(url);
        }
    }

    public interface UrlHandler {
    }
}
