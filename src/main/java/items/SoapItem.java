/*
 * Shows one soap in the soap list: refresh reads the stored count by the soap's code and shows it
 * in numLabel.
 */
package items;

import app.analytics.PetManager;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.petsystem.enums.SoapType;

import views.SoapItemViews;

public final class SoapItem extends PetItem {
    public SoapItemViews ui;
    public SoapType soapType;

    /** The count the pet system holds for this soap. */
    @Override
    public void refresh() {
        Integer stored = PetManager.getInstance().getUserState().soaps.get(soapType.code);
        // A soap with no stored entry counts as 0 instead of failing on unboxing.
        count = stored == null ? 0 : stored;
        ui.numLabel.setText(count);
    }

    @Override
    Image image() {
        return ui.image;
    }
}
