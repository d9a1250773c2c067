/*
 * Plain holder grouping a Stage with a merge board layer, its drop area and a tagged callback.
 */
package app.game;

import i3.DropArea;
import i3.MergeBoard;
import app.callback.TaggedCallback;

import com.badlogic.gdx.scenes.scene2d.Stage;

public final class SceneContext {

    public Stage stage;
    public MergeBoard layer;

    public DropArea layerData;
    public TaggedCallback root;
}
