/*
 * Checks, inside a running libGDX app, three factory and label behaviours: a whole layout file
 * built into a named actor tree with its attributes applied, an image given an absolute file path
 * ending on one texture over two builds, and a label with setShadow drawing its copies with one
 * tint. The first test loads two screens' resources and blocks on the asset manager before
 * building. The third never touches a real GPU batch: it records the draw calls a dynamic Batch
 * proxy receives.
 */
package action.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.asset.GameAssets;
import app.assets.GameSupport;
import app.game2.DesktopTextRenderer;
import app.text.I18n;
import app.text.ResourceLoader;
import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.ProgressBarActor;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.fenvabex.common.scene2d.ui.actors.FntLabel;
import app.level.entry.EntryImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import testsupport.GdxApp;

public class ActorFactoryTest {

    @Test
    public void buildsALayoutOfEachElementKindWithTheNamesAndAttributesGiven() throws Exception {
        // GdxApp.call takes a value-returning lambda, so each body ends with return null; the
        // assertions run inside it, where textures, fonts and skeletons can be created.
        GdxApp.call(() -> {
            // The desktop text renderer goes into the shared LorroLix field before any screen
            // resources are dispatched.
            LorroLix.freeListener = new DesktopTextRenderer();
            ResourceLoader.dispatch("com.fenvabex.screens.LogoScreen");
            ResourceLoader.dispatch("com.fenvabex.screens.LoadingScreen");
            // finishLoading blocks until every queued asset is loaded, so createGroup below finds
            // the atlases, fonts and skeletons the layout names already in the manager.
            GameAssets.getInstance().context.assetManager.finishLoading();
            Group root = GameSupport.getRegistry().createGroup("ui/test_layout.xml");
            assertEquals(480, root.getWidth(), 0);

            Group group = root.findActor("group");
            assertEquals(10, group.getX(), 0);
            assertFalse(group.isTransform());
            Image image = root.findActor("image");
            assertEquals(Color.RED, image.getColor());
            assertEquals(40, image.getWidth(), 0);
            ImageButton imageButton = root.findActor("imageButton");
            assertEquals(Touchable.disabled, imageButton.getTouchable());
            // Text buttons expose their label through a public field; the localized button is
            // compared with the I18n lookup of the same key, so the check holds in any current
            // language.
            assertEquals("Play", ((ImageLabelButton) root.findActor("fontLabel")).label.getText().toString());
            assertEquals(I18n.get2("vstring/label_loading"),
                    ((ImageLabelButton) root.findActor("localizedTextButton")).label.getText().toString());
            Label fntLabel = root.findActor("fntLabel");
            assertEquals("Hello", fntLabel.getText().toString());
            assertEquals(2, fntLabel.getScaleX(), 0);
            Label localized = root.findActor("localizedLabel");
            assertEquals(I18n.get2("vstring/btn_quit"), localized.getText().toString());
            // Visibility is a layout attribute as well: this label is built hidden.
            assertFalse(localized.isVisible());
            SpineActor spine = root.findActor("spine");
            // The skeleton's skin and the animation on track 0 both come from the layout's
            // attributes.
            assertEquals("B", spine.skeleton.getSkin().getName());
            assertEquals("idle", spine.animationState.getCurrent(0).getAnimation().getName());
            assertEquals(0.5f, ((ProgressBarActor) root.findActor("progressBar")).getProgress(), 0);
            assertNotNull(root.findActor("iconButton"));
            // A name the layout doesn't define gives null, not an exception.
            assertNull(root.findActor("missing"));
            return null;
        });
    }

    @Test
    public void anImageOnAnAbsolutePathReadsItsTextureOnceForEveryBuild() throws Exception {
        // The PNG lives in a temporary file removed when the JVM exits, so its path is absolute
        // and outside the asset folders.
        File png = File.createTempFile("image", ".png");
        png.deleteOnExit();
        GdxApp.call(() -> {
            // A blank 4x4 RGBA pixmap is written out as a real PNG for the factory to read from
            // disk.
            Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
            PixmapIO.writePNG(new FileHandle(png), pixmap);
            pixmap.dispose();
            EntryImage data = new EntryImage();
            // The drawable holds a filesystem path rather than an atlas region name.
            data.drawable = png.getAbsolutePath();
            Image first = (Image) ActorFactory.INSTANCE.createActor(data, null);
            Image again = (Image) ActorFactory.INSTANCE.createActor(data, null);
            // assertSame compares identity: both builds from one path must end on the same Texture
            // instance.
            assertSame(((SpriteDrawable) first.getDrawable()).getSprite().getTexture(),
                    ((SpriteDrawable) again.getDrawable()).getSprite().getTexture());
            return null;
        });
    }

    @Test
    public void anOutlinedLabelTintsEachOutlineCopyAlike() throws Exception {
        List<Float> tints = new ArrayList<>();
        // For each four-argument draw whose second argument is a float array, libGDX's sprite
        // vertex layout is x, y, colour, u, v, so index 2 is the first vertex's packed colour.
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] {Batch.class}, (proxy, method, args) -> {
            if (method.getName().equals("draw") && args.length == 4 && args[1] instanceof float[]) {
                tints.add(((float[]) args[1])[2]);
            }
            // Every other Batch call returns zero, false or null to match its return type; a null
            // returned for a primitive return would throw when unboxed.
            return method.getReturnType() == int.class ? 0 : method.getReturnType() == float.class ? 0f
                    : method.getReturnType() == boolean.class ? false : null;
        });
        GdxApp.call(() -> {
            FntLabel label = new FntLabel("Hi", new Label.LabelStyle(new BitmapFont(), new Color(0.5f, 0.5f, 0.5f, 1)));
            // Per the assertion below, a shadow of width 2 makes the label draw eight copies
            // before the text itself.
            label.setShadow(Color.WHITE, 2);
            label.draw(batch, 1);
            return null;
        });
        // The first eight recorded tints are the copies; the ninth is the grey text.
        assertEquals("eight outline copies and the text", 9, tints.size());
        // Copies 1 to 7 are each compared with copy 0; the text's tint is left out because it
        // differs.
        for (int i = 1; i < 8; i++) {
            assertEquals("copy " + i, tints.get(0), tints.get(i));
        }
    }
}
