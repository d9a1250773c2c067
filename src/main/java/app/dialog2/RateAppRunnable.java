/*
 * Runs when the player chooses to rate the app. It first hides the rate dialog without a close
 * callback. Then, on any platform other than iOS, it opens the gp_url config value if that value
 * is present and non-empty.
 */
package app.dialog2;

import app.core.ExternalLinks;
import app.lifecycle.PlatformService;
import app.util.ConfigManager;
import com.lorrolix.common.LorroLix;

public final class RateAppRunnable implements Runnable {
    public final RateDialog dialog;

    public RateAppRunnable(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.hide(null);
        if (LorroLix.platform == LorroLix.Platform.ios) {
            PlatformService platformService = LorroLix.platformService;
            if (platformService != null) {
                platformService.getClass();
            }
        } else {
            String url = ConfigManager.getInstance().getString("gp_url");
            if (url != null && !"".equals(url)) {
                ExternalLinks.openUrl(url);
            }
        }

    }
}
