/*
 * Second confirmation step for account deletion, which sends the actual delete request to the
 * server. initUI finds the text label, text group and both buttons, and starts with the delete
 * button disabled. bindListeners then wires delete, cancel and a tap on the text group. The
 * request goes out only when the confirmed flag is true, the session is logged in and the user has
 * an id. Its outcome is handled by DeleteUserListener with a ResetDataCallback tied to this dialog
 * and its stage.
 */
package app.dialog2;

import auth.AuthSession;
import app.log.Logger2;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.core.PlayerStore;
import app.http.DeleteUserListener;
import app.api.ResultCallback;
import server.ServerConfig;
import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.PopDialog;
import com.google.android.gms.internal.ads.PanelViews;

public final class ConfirmDeleteAccountStep2Dialog extends PopDialog {

    public static final int DEFAULT_ID = 0;
    public final PanelViews view = new PanelViews();
    /**
     * Gate for the delete handler; while false, clicking delete does nothing at all, not even the
     * click sound.
     */
    public boolean confirmed = false;

    @Override
    public void bindListeners() {
        PanelViews view = this.view;
        ((ImageLabelButton) view.d).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (confirmed) {
                    // Captured before hide() so the result callback keeps a stage even if hiding
                    // detaches this dialog.
                    Stage stage = getStage();
                    SoundPlayer.playSound("common/sound.button.click");
                    hide(closeCallback);

                    AuthSession gameState = PlayerStore.getInstance().buildGameState();
                    if (gameState.isLoggedIn()) {
                        Integer id = (gameState.user.id);
                        if (id != null) {
                            ResetDataCallback callback = new ResetDataCallback(ConfirmDeleteAccountStep2Dialog.this, stage);
                            int userId = id.intValue();
                            Logger2.debug("deleteUser() - id=" + userId);
                            // For user id 42 the request targets the URL_USER value followed by
                            // "/42".
                            String url = ServerConfig.instance.get("URL_USER") + "/" + userId;
                            Net.HttpRequest request = new Net.HttpRequest("DELETE");
                            request.setUrl(url);
                            request.setHeader("X-API-Key", ServerConfig.instance.apiKey);
                            // The timeout is in milliseconds, so the request gives up after 10
                            // seconds.
                            request.setTimeOut(10000);
                            // The result starts as a failure with message "error", so the listener
                            // has a failure default unless it overwrites these fields.
                            ResultCallback.ApiResult result = new ResultCallback.ApiResult();
                            result.success = false;
                            result.message = "error";
                            Gdx.net.sendHttpRequest(request, new DeleteUserListener(result, callback));
                        }
                    }
                }
            }
        });
        ((ImageLabelButton) view.c).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // Cancel hides the dialog without sending anything.
                hide(closeCallback);
            }
        });
        ((Group) view.b).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the platform text prompt titled "Please Input" with empty default text and
                // hint; the entered text goes to CheatInputListener, which is given this dialog.
                CheatInputListener listener = new CheatInputListener(ConfirmDeleteAccountStep2Dialog.this);
                Gdx.input.getTextInput(listener, "Please Input", "", "");
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/confirm_delete_account_step2_dialog.xml");
    }

    @Override
    public void initUI() {
        PanelViews view = this.view;
        view.a = (Label) findActor("textLabel");
        view.b = (Group) findActor("textGroup");
        ImageButton button = (ImageButton) findActor("close");
        view.c = (ImageLabelButton) findActor("cancel");
        view.d = (ImageLabelButton) findActor("delete");
        ((ImageLabelButton) view.d).disabled = true;
    }
}
