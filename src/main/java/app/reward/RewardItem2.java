/*
 * Base row for one reward. A caller builds it with a Reward, calls bindUI to load a named layout
 * into this group, then initUI to fill in the actors, then handleJudgeResult to apply the reward
 * to player state. By default it shows the reward type's image and an "x"-prefixed amount; each
 * subclass overrides the layout, the display or the handling.
 */
package app.reward;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import adapter.AdEventForwarder;
import app.asset.GameAssets;
import app.model3.Reward;
import app.util.UiLoader;

public class RewardItem2 extends Group {
    public final Reward data;
    /**
     * Holds the actors found by bindActors. Here extra is used as the icon image and target as the
     * amount label.
     */
    public final AdEventForwarder widgets = new AdEventForwarder();

    public void bindUI() {
        UiLoader.load((Group)this,"rewardItem");
    }

    public void initUI() {
        widgets.bindActors(this);
        ((Image)widgets.extra).setDrawable(GameAssets.getInstance().stringCache.getDrawable(data.type.image));
        androidx.activity.LabelText.showNumber("x", data.amount, (Label) widgets.target);
    }

    // each reward type supplies its own handling
    public void handleJudgeResult() {
        throw null;
    }

    public RewardItem2(Reward data) {
        this.data = data;
    }
}
