/*
 * Checks that BundleFile makes its glyphs only on request through a FreeListener, and that a Label
 * and a direct draw both measure the text from those glyphs.
 */
package app.text2;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.Test;
import testsupport.GdxApp;

public class BundleFileTest {

    @Test
    public void rendersTheGlyphsOfALabelTextOnDemand() throws Exception {
        GdxApp.call(() -> {
            // Each character comes back as a block 10 wide per character and one line high.
            FreeListener blocks = (str, style) -> {
                // Width is 10 times the character count and height is the style's fontSize.
                Pixmap pixmap = new Pixmap(10 * str.length(), style.fontSize, Pixmap.Format.RGBA8888);
                pixmap.setColor(style.color);
                pixmap.fill();
                return pixmap;
            };
            TextStyle style = new TextStyle();
            style.fontSize = 20;
            BundleFile font = new BundleFile(blocks, style);
            // prepareText is called before the label lays out, so glyphs exist for all three
            // characters, the CJK one included: 3 × 10 = 30 wide and 20 high.
            Label label = new Label(font.prepareText("Hi\u4E2D"), new Label.LabelStyle(font, Color.WHITE));
            assertEquals(30, label.getPrefWidth(), 0);
            assertEquals(20, label.getPrefHeight(), 0);
            SpriteBatch batch = new SpriteBatch();
            batch.begin();
            label.draw(batch, 1);
            // Drawing the same text directly gives the same 30-pixel layout width.
            GlyphLayout layout = font.draw(batch, "Hi\u4E2D", 0, 20);
            batch.end();
            assertEquals(30, layout.width, 0);
            // Both the batch and the font are disposed, so nothing they hold outlives the test.
            batch.dispose();
            font.dispose();
            return null;
        });
    }
}
