/*
 * Groups a tile's cell position with the board context and board state. createPulseEffect takes a
 * BubbleActor from the shared pool and loops its alpha between 0.7 and 1, taking 0.5 s each way.
 */
package app.context;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;

import app.effect.BubbleActor;

public final class PulseGroup extends Group {
   public Element tile;
   public int row;
   public int column;
   public BoardContext context;
   public BoardState boardState;

   public static BubbleActor createPulseEffect() {
      BubbleActor bubble = Pools.obtain(BubbleActor.class);
      bubble.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.7F, 0.5F), Actions.alpha(1.0F, 0.5F))));
      return bubble;
   }
}
