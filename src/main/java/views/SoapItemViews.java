/*
 * Public holders for one soap item's count label, picture and add button.
 */
package views;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class SoapItemViews {
    public Label numLabel;
    public Image image;
    public ImageButton addButton;
}
