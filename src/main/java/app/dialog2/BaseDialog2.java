/*
 * Base for dialogs that show a row of player resources at the top. addRows builds life, coin and
 * booster items into the content group and parks it above the visible area. slideIn fades the
 * group in while dropping it into view, and slideOut moves it back to the parked spot while fading
 * out. hide starts slideOut before delegating to the parent hide. addRows has to run before
 * slideIn, because slideIn moves the group relative to wherever addRows put it.
 */
package app.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.frame.PopDialog;

import java.util.ArrayList;

import app.config.GameConfig;
import app.items.BoosterCountItem;
import app.items.CoinItem;
import app.items.LifeItem;
import app.layout.ActorRowLayout;

public abstract class BaseDialog2 extends PopDialog {
    public final Group content = new Group();
    /**
     * Items in the order addRows added them (life, coin, booster); that order is what
     * ActorRowLayout.arrange receives.
     */
    public final ArrayList rows = new ArrayList();
    public CoinItem coinRow;
    public LifeItem lifeRow;
    public BoosterCountItem bonusRow;
    /**
     * Gap passed to ActorRowLayout.arrange; it stays 0 unless a subclass sets it, as
     * BuyHeartDialog does with 50.
     */
    public float spacing;

    public BaseDialog2(boolean isCatchTouch) {
        super(isCatchTouch);
    }

    public final void slideOut() {
        Actor actor = this.content;
        // Same parked position addRows uses: a dialog height of 1000 and a stage height of 1280
        // give y = 1000 + 140 = 1140.
        float xOffset = this.getWidth() / 2.0F - actor.getWidth() / 2.0F;
        float yOffset = this.getHeight() + (GameConfig.stageHeight - this.getHeight()) / 2.0F;
        Interpolation.PowIn pow2In = Interpolation.pow2In;
        actor.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveTo(xOffset, yOffset, 0.2F, pow2In),
                        Actions.alpha(0.0F, 0.2F, pow2In)
                )
        ));
    }

    public final void addRows(boolean needHealth, boolean needBonus) {
        if (needHealth) {
            this.lifeRow = new LifeItem(false);
            this.rows.add(this.lifeRow);
        }

        this.coinRow = new CoinItem(false);
        this.rows.add(this.coinRow);
        
        if (needBonus) {
            this.bonusRow = new BoosterCountItem(false);
            this.rows.add(this.bonusRow);
        }

        Group container = this.content;
        ActorRowLayout.arrange(
                container,
                this.spacing,
                (float)0,
                (Actor[])this.rows.toArray(new Actor[0])
        );
        
        // The row starts above the visible area and is moved in by slideIn()
        float xOffset = this.getWidth() / 2.0F - container.getWidth() / 2.0F;
        float yOffset = this.getHeight() + (GameConfig.stageHeight - this.getHeight()) / 2.0F;
        container.setPosition(xOffset, yOffset);
        this.addActor(container);
    }

    public final void refreshRows() {
        if (this.lifeRow != null) {
            this.lifeRow.refresh();
        }
        if (this.coinRow != null) {
            this.coinRow.refresh();
        }
        if (this.bonusRow != null) {
            this.bonusRow.refresh();
        }
    }

    public final void slideIn() {
        Actor actor = this.content;
        // Starts fully transparent, then after 0.5 s drops by its own height plus
        // GameConfig.safeTop over 0.2 s while fading in.
        actor.setColor(Color.CLEAR);
        Interpolation.PowOut pow2Out = Interpolation.pow2Out;
        actor.addAction(Actions.sequence(
                Actions.delay(0.5F), 
                Actions.parallel(
                        Actions.moveBy(0.0F, -actor.getHeight() - GameConfig.safeTop, 0.2F, pow2Out),
                        Actions.alpha(1.0F, 0.2F, pow2Out)
                )
        ));
    }

    @Override
    public void hide(Runnable callback) {
        // Only starts the 0.2 s slide; super.hide is called straight after, without waiting for it
        // to finish.
        this.slideOut();
        super.hide(callback);
    }
}
