/*
 * Pop-up dialog that loads its XML layout and stores the "ok" button in its config holder;
 * clicking that button opens the URL held under the "gp_url" config key.
 */
package app.dialog2;

import app.ui.widgets.ImageLabelButton;
import app.util.ConfigManager;
import app.util.UiLoader;
import com.fenvabex.frame.PopDialog;

public final class ApkCrackDialog extends PopDialog {
    public final ConfigManager dialogData = new ConfigManager();

    /**
     * okButton is only assigned in bindUI, so bindUI has to run before this or the cast and
     * addListener see null.
     */
    @Override
    public final void bindListeners() {
        ((ImageLabelButton) this.dialogData.okButton).addListener(new OkClickListener());
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/apk_crack_dialog.xml");
        ConfigManager data = this.dialogData;
        data.getClass();
        data.okButton = (ImageLabelButton) this.findActor("ok");
    }
}
