/*
 * Shows one food in the dress screen's food list: refresh looks up the stored count by the food's
 * code in the pet system's user state and puts it in the Label cast from ui.a.
 */
package items;

import app.analytics.PetManager;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.petsystem.enums.FoodType;
import com.google.android.gms.measurement.internal.ItemViews;

public final class FoodItem extends PetItem {
    public ItemViews ui;
    public FoodType foodType;

    /** The count the pet system holds for this food. */
    @Override
    public void refresh() {
        Integer stored = PetManager.getInstance().getUserState().foods.get(foodType.code);
        // A food with no stored entry counts as 0; the null check avoids the exception unboxing
        // null would throw.
        count = stored == null ? 0 : stored;
        ((Label) ui.a).setText(count);
    }

    @Override
    Image image() {
        // PetItem.createDragActor copies this image's drawable and size to make the dragged copy.
        return (Image) ui.b;
    }
}
