/*
 * Runs after a purchase in the partner's dialog. It unpauses the game state and flies element
 * images from the stage's horizontal centre into the partner's progress bar, starting one every
 * 0.1 s. Each image passes its index and the total to a StepFinisher when it lands, then is
 * removed.
 */
package app.board;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.asset.GameAssets;
import app.config.GameConfig;
import app.context.BoardState;
import app.util.UiHelper;

public final class SpawnElementsTask implements Runnable {
        public final PartnerManager.PartnerActor partner;
        public SpawnElementsTask(PartnerManager.PartnerActor partner) {
            this.partner = partner;
        }
        @Override
        public final void run() {
            BoardState state = this.partner.getManager().gameState;
            state.paused = false;
            // MathUtils.round rounds halves up: threshold 5 gives 2.5 and so 3 images, while
            // threshold 4 gives 2.
            int itemCount = MathUtils.round(this.partner.threshold / 2f);
            for (int i = 0; i < itemCount; i++) {
                Actor actor = GameAssets.getInstance().stringCache.createImage("element/ele" + this.partner.key);
                actor.setSize(65f, 65f);
                UiHelper.centerOrigin(actor);
                actor.setScale(1.5f);
                Stage s = this.partner.getStage();
                Vector2 point1 = new Vector2(s.getWidth() / 2f, com.badlogic.gdx.math.Arithmetic.subtractDivideAdd(GameConfig.stageHeight, 1280f, 2f, 500f));
                actor.setPosition(point1.x, point1.y, 1);
                s.addActor(actor);
                Vector2 point2 = new Vector2(this.partner.progressBar.getWidth() / 2, this.partner.progressBar.getHeight() / 2);
                point2 = this.partner.progressBar.localToStageCoordinates(point2);
                // Image i waits i*0.1 s, so the third starts at 0.2 s. Each then shrinks from 1.5
                // to 0.5 while moving for 0.4 s toward the bar centre.
                actor.addAction(Actions.sequence(
                        Actions.delay(i * 0.1f),
                        Actions.run(new PlayBubbleSoundTask()),
                        Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.4f),
                                Actions.moveToAligned(point2.x, point2.y, Align.center, 0.4f, Interpolation.pow2In)),
                                Actions.run(new StepFinisher(partner, i, itemCount)),
                        Actions.removeActor()));
            }
        }
    }
