/*
 * Widget group that, on every act, compares a wall-clock end time with the current time and
 * switches the buttons and panels of its attached countdown UI. While time remains, a locked or
 * state-0 group shows only the VIP button. Otherwise it shows the formatted remaining time plus
 * the buy and ad buttons, with the ad button greyed until an ad is ready. Once time runs out it
 * hides the build group and shows the finish group.
 */
package app.room.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.callback.CountdownUi;
import app.model.Node;
import app.ui.widgets.ButtonActor;
import app.core.AdManager;
import app.util.DurationFormatter;

public final class CountdownGroup extends Group {

    /** Thời gian kết thúc (timestamp ms) */
    public long endTime;

    public Runnable onFinish;

    public Runnable onSpeedUp;

    public Runnable onCancel;

    public boolean locked;
    public Runnable onClick;
    public int state;
    public Node buildInfo;
    public boolean finished;

    /**
     * Must be set before the group first acts, because act dereferences it without a null check.
     */
    public CountdownUi ui;

    @Override
    public final void act(float delta) {
        super.act(delta);

        // Compared with System.currentTimeMillis, so endTime must be in epoch milliseconds. For
        // example, an end 5000 ms ahead gives remaining 5000 and keeps the timer branch active.
        long remaining = endTime - System.currentTimeMillis();
        CountdownUi nodeUi = this.ui;

        if (remaining > 0) {
            if (locked || state == 0) {
                ((ButtonActor) nodeUi.vip).setVisible(true);
                ((ButtonActor) nodeUi.buy).setVisible(false);
                ((ButtonActor) nodeUi.watchAd).setVisible(false);

                return;
            }

            ((Label) nodeUi.timeLabel).setText(DurationFormatter.format(remaining));

            finished = false;
            ((ButtonActor) nodeUi.buy).setVisible(true);
            ((ButtonActor) nodeUi.watchAd).setVisible(true);

            // Trạng thái trước/sau khi tải xong quảng cáo
            if (!AdManager.isReady()) {
                // Set ad button state
                ((ButtonActor) nodeUi.watchAd).icon.setColor(Color.LIGHT_GRAY);
                ((ButtonActor) nodeUi.watchAd).label.setColor(Color.LIGHT_GRAY);
                ((ButtonActor) nodeUi.watchAd).image.setColor(Color.LIGHT_GRAY);
            } else {
                // Set ad button state
                ((ButtonActor) nodeUi.watchAd).icon.setColor(Color.WHITE);
                ((ButtonActor) nodeUi.watchAd).label.setColor(Color.WHITE);
                ((ButtonActor) nodeUi.watchAd).image.setColor(Color.WHITE);
            }
        } else {
            finished = true;
            ((Group) nodeUi.buildGroup).setVisible(!true);
            ((Group) nodeUi.finishGroup).setVisible(finished);
        }
    }
}
