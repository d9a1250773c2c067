package p3;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.fenvabex.frame.VGame;

/**
 * The view of a PK game: its board group a, on the stage and untouchable until the game starts.
 */
public final class j_2 {
    public final PKGameModel model;
    public final Group a = new Group();

    public j_2(PKGameModel model, Stage stage, VGame game) {
        this.model = model;
        a.setTouchable(Touchable.disabled);
        stage.addActor(a);
    }
}
