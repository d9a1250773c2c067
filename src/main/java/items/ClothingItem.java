package items;

import app.analytics.PetManager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.petsystem.enums.ClothingState;
import com.fenvabex.petsystem.enums.ClothingType;
import com.google.android.gms.internal.ads.ClothingItemViews;

public final class ClothingItem extends PetItem {
    public ClothingItemViews ui;
    public ClothingType clothingType;
    public ClothingState state;

    /**
     * Shows the state: the lock and unlock level while not owned, the "using" mark while worn, and
     * the "new" mark when set.
     */
    public void update(ClothingState state, boolean isNew) {
        this.state = state;
        boolean notOwn = state == ClothingState.notOwn;
        ((Actor) ui.lock).setVisible(notOwn);
        ((Actor) ui.unlockGroup).setVisible(notOwn);
        ((Actor) ui.usingMark).setVisible(state == ClothingState.wearing);
        ((Actor) ui.newMark).setVisible(isNew);
    }

    @Override
    public void refresh() {
        update(state, PetManager.getInstance().isClothingNew(clothingType));
    }

    @Override
    Image image() {
        return (Image) ui.image;
    }
}
