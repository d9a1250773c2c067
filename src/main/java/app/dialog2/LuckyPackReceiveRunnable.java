/*
 * Completes the lucky-pack collect flow when the coin flight ends. After 0.5 seconds it refreshes
 * the dialog's rows, syncs the profile, hides the collect button and the double-reward group, and
 * shows the info group with the received amount. It hides the dialog 1.5 seconds after that. The
 * hide callback depends on isClosing, which the collect click has already set, so that path ends
 * with afterCloseCallback.
 */
package app.dialog2;

import app.text.I18n;
import app.core.ProfileSync;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public final class LuckyPackReceiveRunnable implements Runnable
{
    private final LuckyPackDialog dialog;

    public LuckyPackReceiveRunnable(final LuckyPackDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        final SequenceAction action = Actions.sequence(
                Actions.delay(0.5F),
                Actions.run(new Runnable() {
                    @Override
                    public void run()
                    {
                        LuckyPackReceiveRunnable.this.dialog.refreshRows();
                        ProfileSync.syncFullProfile();
                        LuckyPackReceiveRunnable.this.dialog.views.playButton.setVisible(false);
                        LuckyPackReceiveRunnable.this.dialog.views.sideGroup.setVisible(false);
                        LuckyPackReceiveRunnable.this.dialog.views.footGroup.setVisible(true);
                        // The message is formatted from coinAmount, the same value the coin flight
                        // split into parts.
                        LuckyPackReceiveRunnable.this.dialog.views.countLabel.setText(
                                I18n.format2("vstring/label_receive_success", Integer.valueOf(LuckyPackReceiveRunnable.this.dialog.coinAmount)));

                        // This action is queued from inside the first one, so the 1.5-second wait
                        // starts only after the success message is on screen.
                        final DelayAction delayAction = Actions.delay(1.5F, Actions.run(new Runnable() {
                            @Override
                            public void run()
                            {
                                if (LuckyPackReceiveRunnable.this.dialog.isClosing)
                                {
                                    LuckyPackReceiveRunnable.this.dialog.hide(LuckyPackReceiveRunnable.this.dialog.afterCloseCallback);
                                }
                                else
                                {
                                    LuckyPackReceiveRunnable.this.dialog.hide(LuckyPackDialog.getAfterReceiveCallback(LuckyPackReceiveRunnable.this.dialog));
                                }
                            }
                        }));
                        LuckyPackReceiveRunnable.this.dialog.addAction(delayAction);
                    }
                })
        );
        this.dialog.addAction(action);
    }
}
