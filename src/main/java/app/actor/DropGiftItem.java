package app.actor;

import app.asset.GameAssets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.match3.core.enums.DropGiftType;

/**
 * One gift the drop-gift dialog offers: its image (an atlas region, or the first frame of a frame
 * animation), full-coloured and larger while selected.
 */
public final class DropGiftItem extends Group {
    private final Image image;

    public DropGiftItem(DropGiftType type) {
        GameAssets assets = GameAssets.getInstance();
        TextureRegion region = type.image.startsWith("animation/")
                ? assets.soundCache.getAnimation(type.image).getKeyFrame(0)
                : assets.stringCache.getRegion(type.image);
        image = new Image(region);
        setSize(image.getWidth(), image.getHeight());
        setOrigin(Align.center);
        addActor(image);
        setSelected(false);
    }

    public void setSelected(boolean selected) {
        image.setColor(selected ? Color.WHITE : Color.GRAY);
        setScale(selected ? 1.1f : 1f);
    }
}
