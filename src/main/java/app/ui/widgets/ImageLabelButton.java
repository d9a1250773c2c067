/*
 * Builds a button from a background image with a centered label on top, both children of this
 * group. Its size is the image's size: the width, height, size and bounds setters forward to the
 * image, then place the label inside the padding and shrink its font if the text is too wide.
 * Clicks go to a mode 0 ClickHandler, and the pressed tint comes from a mode 0 TouchListener,
 * which reads and writes the two saved colors.
 */
package app.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.common.scene2d.ui.actors.FntLabel;

public class ImageLabelButton extends Group implements Disableable {

    public final Image image;
    public final Label label;
    public boolean disabled;
    public float padLeft,padRight,padTop,padBottom;
    /**
     * Snapshots taken by TouchListener on touch down, so the tinted image and label colors can be
     * put back on touch up.
     */
    public final Color savedImageColor = new Color();
    public final Color savedLabelColor = new Color();

    public ImageLabelButton(BaseDrawable defaultDrawable, FntLabel label){
        this.setTouchable(Touchable.enabled);
        this.addListener(new ClickHandler(this,0));

        this.image = new Image(defaultDrawable);

        this.label = label;
        this.label.setAlignment(Align.center);

        this.addActor(image);
        this.addActor(label);

        this.addListener(new TouchListener(this,defaultDrawable));
    }

    /**
     * Scales the label font down evenly so its preferred width fits the image width less 10 on
     * each side. For example, an image width of 120 leaves room for 100, so a 150-wide text
     * multiplies both font scales by 100/150. It never scales the font back up, so a shorter text
     * set later keeps the reduced scale.
     */
    public final void shrinkLabelToFit() {
        final float padding = 10.0f;
        final float maxTextWidth = image.getWidth() - padding * 2;
        float textWidth = label.getPrefWidth();
        if (textWidth > maxTextWidth) {
            float scale = maxTextWidth / textWidth;
            label.setFontScaleX(label.getFontScaleX() * scale);
            label.setFontScaleY(label.getFontScaleY() * scale);
        }
    }

    @Override
    public final boolean isDisabled() {
        return disabled;
    }

    @Override
    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public final void setSize(float width, float height) {
        super.setSize(width, height);
        image.setSize(width,height);
        if(label != null){
            layoutChildren();
            shrinkLabelToFit();
        }
    }

    @Override
    public final float getWidth() {
        return image.getWidth();
    }

    @Override
    public final void setWidth(float width) {
        super.setWidth(width);
        image.setWidth(width);
        if(label != null){
            layoutChildren();
            shrinkLabelToFit();
        }
    }

    @Override
    public final float getHeight() {
        return image.getHeight();
    }

    @Override
    public final void setHeight(float height) {
        super.setHeight(height);
        image.setHeight(height);
        if(label != null){
            layoutChildren();
            shrinkLabelToFit();
        }
    }

    public final void layoutChildren() {
        float cellWidth = image.getWidth() - padLeft - padRight;
        float cellHeight = image.getHeight() - padTop - padBottom;
        label.setSize(cellWidth, cellHeight);
        label.setPosition(padLeft, padBottom);
    }

    public final void setText(String text){
        this.label.setText(text);
    }
    public final String getText(){
        return this.label.getText().toString();
    }

    public final void setPadding(float left,float right,float top,float bottom){
        padLeft = left;
        padRight = right;
        padTop = top;
        padBottom = bottom;
        // Changing the padding lays the label out again but does not re-run shrinkLabelToFit; the
        // font scale is adjusted only when the size changes.
        layoutChildren();
    }

    @Override
    public final void setBounds(float x, float y, float width, float height) {
        // Size is set before position so that the image and label are resized through the
        // overridden setSize.
        setSize(width,height);
        setPosition(x,y);
    }
}
