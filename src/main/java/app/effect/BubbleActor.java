package app.effect;

import app.asset.GameAssets;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

/**
 * A pooled bubble marking an empty cell in the aim's magic preview.
 */
public class BubbleActor extends Image implements Pool.Poolable {
    public BubbleActor() {
        super(GameAssets.getInstance().stringCache.getRegion("element/eleWhite"));
        setSize(65.0F, 65.0F);
        setOrigin(Align.center);
    }

    @Override
    public void reset() {
        clearActions();
        remove();
        getColor().a = 1.0F;
        setRotation(0.0F);
    }
}
