/*
 * Handles pointer input on the drop area. While the board is ready and the touch is at or above
 * dropLineY, pressing and dragging slide the held element sideways, and releasing launches it as a
 * physics body. Pressing in range dims the area to 0.15 alpha, and releasing or pressing out of
 * range brings it back to full alpha over 0.5 s. Releasing clears ready and heldElement, so later
 * touches are ignored while ready stays false.
 */
package i3;

import com.android.billingclient.api.FollowUpRunnable;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.game.BoardState;
import app.game.PhysicsActor;

public final class DropTouchListener extends InputListener {
   public final DropArea dropArea;

   public DropTouchListener(DropArea area) {
      this.dropArea = area;
   }

   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      DropArea area = this.dropArea;
      if (area.gameState.ready && y >= area.dropLineY) {
         area.moveHeldElement(x, y);
         area.addAction(Actions.alpha(0.15F, 0.5F, Interpolation.pow2Out));
      } else {
         area.addAction(Actions.alpha(1.0F, 0.5F, Interpolation.pow2Out));
      }
      
      // Returning true keeps this listener receiving the drag and release events for the pointer.
      return true;
  }

   public void touchDragged(InputEvent event, float x, float y, int pointer) {
      DropArea area = this.dropArea;
      if (area.gameState.ready && y >= area.dropLineY) {
         area.dragPosition.set(x, y);
         // localToStageCoordinates converts in place and returns the same vector, so dragPosition
         // ends up in stage space.
         area.dragPosition =area.gameContext.layer.localToStageCoordinates(area.dragPosition);
         area.moveHeldElement(x, y);
      }
      
      super.touchDragged(event, x, y, pointer);
   }

   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      DropArea area = this.dropArea;
      BoardState state = area.gameState;
      if (state.ready && y >= area.dropLineY && area.heldElement != null && state.ready) {
         state.ready = false;
         Vector2 velocity = new Vector2(0.0F, 20.0F);
         PhysicsActor element = area.heldElement;
         // The body is created on demand so the velocity below has something to act on.
         if (element.body == null) {
            element.createPhysicsBody();
         }

         element.body.setLinearVelocity(velocity);
         area.heldElement = null;
         // After 0.6 s, FollowUpRunnable runs with this area.
         area.addAction(Actions.delay(0.6F, Actions.run(new FollowUpRunnable(11, area))));
      }

      area.addAction(Actions.alpha(1.0F, 0.5F, Interpolation.pow2Out));
   }
}
