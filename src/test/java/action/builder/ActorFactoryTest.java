package action.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
import org.junit.Test;
import testsupport.GdxApp;

public class ActorFactoryTest {

    @Test
    public void buildsALayoutOfEachElementKindWithTheNamesAndAttributesGiven() throws Exception {
        GdxApp.call(() -> {
            LorroLix.freeListener = new DesktopTextRenderer();
            ResourceLoader.dispatch("com.fenvabex.screens.LogoScreen");
            ResourceLoader.dispatch("com.fenvabex.screens.LoadingScreen");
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
            assertEquals("Play", ((ImageLabelButton) root.findActor("fontLabel")).label.getText().toString());
            assertEquals(I18n.get2("vstring/label_loading"),
                    ((ImageLabelButton) root.findActor("localizedTextButton")).label.getText().toString());
            Label fntLabel = root.findActor("fntLabel");
            assertEquals("Hello", fntLabel.getText().toString());
            assertEquals(2, fntLabel.getScaleX(), 0);
            Label localized = root.findActor("localizedLabel");
            assertEquals(I18n.get2("vstring/btn_quit"), localized.getText().toString());
            assertFalse(localized.isVisible());
            SpineActor spine = root.findActor("spine");
            assertEquals("B", spine.skeleton.getSkin().getName());
            assertEquals("idle", spine.animationState.getCurrent(0).getAnimation().getName());
            assertEquals(0.5f, ((ProgressBarActor) root.findActor("progressBar")).getProgress(), 0);
            assertNotNull(root.findActor("iconButton"));
            assertNull(root.findActor("missing"));
            return null;
        });
    }
}
