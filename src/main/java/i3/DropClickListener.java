/*
 * Plays a click sound on each click and then runs the drop area's clickCallback if one is set.
 */
package i3;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public final class DropClickListener extends ClickListener {
   public final DropArea dropArea;

   public DropClickListener(DropArea area) {
      this.dropArea = area;
   }

   public void clicked(InputEvent event, float x, float y) {
      SoundPlayer.play("common/sound.button.click");
      Runnable callback = this.dropArea.clickCallback;
      // With no callback set, a click only plays the sound.
      if (callback != null) {
         callback.run();
      }
   }
}
