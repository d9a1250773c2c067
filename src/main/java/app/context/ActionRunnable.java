/*
 * Packs one of three deferred board animations into a Runnable, so that it can be handed to
 * dialogs or action sequences as a callback. The int kind picks the branch in run, and the three
 * Object fields are cast differently in each branch. For kind 0 they are a BoardContext, a
 * BoosterType and an optional follow-up Runnable. For kind 1 they are a PathMoveStep, an EleState
 * and an optional Runnable. For any other kind, target is unused, booster is a TrailEffect and
 * callback is an Element. A wrong combination fails with a ClassCastException when run is called,
 * not at construction.
 */
package app.context;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.entity.EleState;

import app.actor.ChickActor;
import app.actor.TrailEffect;
import app.asset.GameAssets;
import app.message.PathMoveStep;
import app.tasks.SwitchTask;
import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;
import app.util.UiHelper;

public final class ActionRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final Object booster;
   public final Object callback;

   public ActionRunnable(Object target, Object booster, Object callback, int kind) {
      this.kind = kind;
      this.target = target;
      this.booster = booster;
      this.callback = callback;
   }

   // kind 0: flies a booster icon to its slot, kind 1: moves the chick, otherwise: explodes a trail effect
   public final void run() {
      switch (kind) {
         case 0: {
            BoardContext context = (BoardContext)target;
            Group hudLayer = context.hudLayer;
            final BoosterType boosterType = (BoosterType)booster;
            // The booster's HUD slot is looked up by using its code as the actor name. When the
            // HUD layer has no such slot, the fly animation is skipped and only the follow-up
            // runs.
            Actor boosterActor = hudLayer.findActor(boosterType.code);
            Runnable next = (Runnable)callback;
            if (boosterActor != null) {
               Actor itemImage =
                  GameAssets.getInstance().stringCache.createImage(boosterType.image);
               UiHelper.centerOrigin(itemImage);
               itemImage.setScale(2.0F);
               Stage stage = context.stage;
               // Alignment 1 means center in scene2d, so the icon starts centered on the stage at
               // double size.
               itemImage.setPosition(stage.getWidth() / 2.0F, stage.getHeight() / 2.0F, 1);
               stage.addActor(itemImage);
               // The slot's centre is converted to stage coordinates because the icon is added
               // directly to the stage, not to the HUD layer.
               Vector2 boosterCenter =
                  boosterActor.localToStageCoordinates(new Vector2(boosterActor.getWidth() / 2.0F, boosterActor.getHeight() / 2.0F));
               // The timeline is a 0.2 s pause, then 0.3 s of moving and shrinking back to scale 1
               // together, then the LevelPlayRunnable, then the follow-up, then removal of the
               // icon. A zero delay takes the place of a null follow-up, so the sequence keeps the
               // same shape.
               itemImage.addAction(
                  Actions.sequence(
                     Actions.delay(0.2F),
                     Actions.parallel(
                        Actions.moveToAligned(boosterCenter.x, boosterCenter.y, 1, 0.3F, Interpolation.pow2),
                        Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.pow2)
                     ),
                     Actions.run(new com.android.billingclient.api.LevelPlayRunnable(6, context, boosterType, false)),
                     next != null ? Actions.run(next) : Actions.delay(0.0F),
                     Actions.removeActor()
                  )
               );
            } else if (next != null) {
               next.run();
            }
            break;
         }
         case 1: {
            PathMoveStep step = (PathMoveStep)target;
            GridPoint2 chickPosition = step.elementActor.position;
            EleState state = (EleState)booster;
            // Writing into the actor's own GridPoint2 moves its logical cell before grid2 is
            // refreshed, so the update sees the new position.
            chickPosition.x = state.posX;
            chickPosition.y = state.posY;
            step.grid2.update();
            ChickActor chick = step.elementActor;
            SoundPlayer.play("game/sound.chick.arrive");
            SpineActor spine = chick.chickSprite;
            // The one-shot arrive clip is set first, then the looping idle clip.
            spine.setAnimation("arrive", false);
            spine.setAnimationWithCallback("idle", true, null);
            Runnable next = (Runnable)callback;
            // The follow-up runs at once, without waiting for the arrive clip to finish.
            if (next != null) {
               next.run();
            }
            break;
         }
         default: {
            TrailEffect element = (TrailEffect)booster;
            // The bubble's explode clip is queued with a SwitchTask for the trail. Meanwhile the
            // Element in callback is made invisible, held for 0.2 s, then faded in and scaled to 1
            // over 0.1 s.
            element.bubbleSprite.queueAnimation("explode", new SwitchTask(1, element));
            SequenceAction animation =
               Actions.sequence(Actions.alpha(0.0F), Actions.delay(0.2F), Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.1F), Actions.alpha(1.0F, 0.1F)));
            ((Element)callback).addAction(animation);
         }
      }
   }
}
