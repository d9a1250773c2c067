package p3;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.fenvabex.frame.VGame;

/**
 * The view of a PK game: its board group, on the stage and untouchable until the game starts.
 */
public final class PKGameView {
    public final PKGameModel model;
    public final Group board = new Group();

    public PKGameView(PKGameModel model, Stage stage, VGame game) {
        this.model = model;
        board.setTouchable(Touchable.disabled);
        stage.addActor(board);
    }
}
