package items;

import app.analytics.PetManager;
import app.asset.GameAssets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The remind dot on the pet gift box: shown while gifts wait to be received.
 */
public final class PetGift extends Group {
    public final Image remind;

    public PetGift() {
        remind = new Image(GameAssets.getInstance().stringCache.getDrawable("interface/reminder2"));
        setSize(remind.getWidth(), remind.getHeight());
        addActor(remind);
        setTouchable(Touchable.disabled);
        refresh();
    }

    public void refresh() {
        setVisible(!PetManager.getInstance().getReceivableGifts().gifts.isEmpty());
    }
}
