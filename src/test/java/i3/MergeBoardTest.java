/*
 * Checks MergeBoard's end-of-game path on a BoardState built by hand: one grade-7 element sits at
 * y 40, below a drop line at 100. The first act, with no entry in itemMap for that element, leaves
 * enabled false. Once itemMap records the element as seen 1000 ms earlier, lastCheckTime is reset
 * and ready is set, and the second act sets enabled, clears ready, takes the reward from
 * ScoreTable.scores[7] and raises the best score from the stored 50 to the current 120, both in
 * config and in preferences.
 */
package i3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.asset.PreferenceCache;
import app.game.BoardState;
import app.game.PhysicsActor;
import app.game.SceneContext;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.merge.core.ElementType;
import com.google.android.gms.internal.ads.MergeResult;
import game.merge.GameContext;
import game.merge.ScoreTable;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;
import testsupport.GdxApp;

public class MergeBoardTest {
    @Test
    public void aGrade7BoardEndsWhenAnElementStaysBelowTheLineAndSavesTheBests() throws Exception {
        GdxApp.call(() -> {
            // Seeds a stored best of 50 so the final assertion can see it replaced by the higher
            // current score of 120.
            PreferenceCache.getPreferences("_gameSetting").putInt("bestMergeScore", 50, true);
            BoardState state = new BoardState();
            state.actors = new ArrayList();
            state.itemMap = new HashMap();
            state.pending = new ArrayList();
            state.config = new MergeResult();
            state.config.score = 120;
            state.config.maxGrade = 7;
            PhysicsActor low = new PhysicsActor();
            low.elementType = ElementType.grade7;
            low.setY(40);
            state.actors.add(low);

            MergeBoard board = new MergeBoard();
            board.state = state;
            board.boardModel = new GameContext();
            board.boardModel.data = state;
            board.world = new World(new Vector2(0, 30), true);
            board.context = new SceneContext();
            board.context.layerData = new DropArea();
            board.context.layerData.dropLineY = 100;
            board.context.layerData.dropIndicator = new Image();

            board.act(0.016f);
            assertFalse(state.enabled);
            state.itemMap.put(low, System.currentTimeMillis() - 1000);
            // Zeroing lastCheckTime before the second act lets that act run the check again, so
            // the end condition is evaluated.
            board.lastCheckTime = 0;
            state.ready = true;
            board.act(0.016f);

            assertTrue(state.enabled);
            assertFalse(state.ready);
            assertEquals(ScoreTable.scores[7], state.config.reward);
            assertEquals(120, state.config.bestScore);
            assertEquals(120, (int) PreferenceCache.getPreferences("_gameSetting").getInt("bestMergeScore"));
            return null;
        });
    }
}
