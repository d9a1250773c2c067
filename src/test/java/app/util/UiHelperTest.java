/*
 * Checks that UiHelper.setup centres a 720×1280 layout on a 720×1560 stage and that alignToStage
 * moves edge actors out to the stage edges and then in by the safe-area insets.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import app.config.GameConfig;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import org.junit.Test;
import testsupport.GdxApp;

public class UiHelperTest {

    @Test
    public void layoutSitsCentredAndEdgeActorsFollowTheSafeAreaOfATallerStage() throws Exception {
        GdxApp.call(() -> {
            SpriteBatch batch = new SpriteBatch();
            Stage stage = new Stage(new StretchViewport(720, 1560), batch);
            Group root = new Group();
            // The layout is 280 shorter than the stage, so setup lifts it by (1560 - 1280) / 2 =
            // 140.
            root.setSize(720, 1280);
            Actor close = new Actor();
            close.setBounds(600, 1200, 100, 60);
            Actor footer = new Actor();
            footer.setBounds(0, 20, 720, 100);
            root.addActor(close);
            root.addActor(footer);
            stage.addActor(root);
            GameConfig.safeTop = 20;
            GameConfig.safeBottom = 10;
            // The safe-area values are static, so finally sets them back to 0 whether or not an
            // assert fails.
            try {
                UiHelper.setup(root);
                assertEquals(140, root.getY(), 0);
                UiHelper.alignToStage(close, stage, Align.topRight);
                UiHelper.alignToStage(footer, stage, Align.bottom);
            } finally {
                GameConfig.safeTop = 0;
                GameConfig.safeBottom = 0;
            }
            // Right edge: the layout is as wide as the stage, so x stays 600.
            assertEquals(600, close.getX(), 0);
            // Top: 1200 + 140 moves it to the stage top, minus 20 of safeTop gives 1320.
            assertEquals(1320, close.getY(), 0);
            // Bottom: 20 - 140 moves it to the stage bottom, plus 10 of safeBottom gives -110.
            assertEquals(-110, footer.getY(), 0);
            stage.dispose();
            return null;
        });
    }
}
