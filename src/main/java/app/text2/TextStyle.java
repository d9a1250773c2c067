/*
 * Mutable holder for a text's size, colour, enabled flag and string; the default colour is the
 * shared Color.WHITE instance.
 */
package app.text2;

import com.badlogic.gdx.graphics.Color;

public final class TextStyle {
   public int fontSize;
   public Color color;
   public boolean enabled;
   public String text;

   public TextStyle() {
      this.fontSize = 30;
      this.color = Color.WHITE;
      this.enabled = false;
      this.text = "";
   }
}
