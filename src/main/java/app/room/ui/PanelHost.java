/*
 * Group with no behaviour of its own, holding a type, a footer view, a visibility flag and level
 * data.
 */
package app.room.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.screens.success.FooterPanel;
import app.model.LevelData;

public final class PanelHost extends Group {
    public Class type;
    public FooterPanel view;
    public boolean visible;
    public LevelData model;
}
