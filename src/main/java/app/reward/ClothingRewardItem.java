/*
 * Shows a clothing reward with the clothingRewardItem layout and, when the reward is applied,
 * marks that clothing type as new in PetManager. initUI needs the actors created by bindUI and a
 * non-null slots field, because it stores the img actor in slots before setting the clothing icon
 * on it.
 */
package app.reward;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.analytics.PetManager;
import app.asset.GameAssets;
import app.callback.ClothingSlots;
import app.model3.ClothingReward;
import app.model3.Reward;
import app.util.UiLoader;

public final class ClothingRewardItem extends RewardItem2 {
    public ClothingSlots slots;

    @Override
    public final void bindUI() {
        UiLoader.load((Group)this,"clothingRewardItem");
    }

    @Override
    public final void initUI() {
        ClothingReward data = (ClothingReward)this.data;
        ClothingSlots slots = this.slots;
        Image background = (Image) findActor("bg");
        slots.image = (Image) findActor("img");
        Image newMark = (Image) findActor("isNew");
        ((Image) slots.image).setDrawable(GameAssets.getInstance().stringCache.getDrawable(data.clothingType.iconImage));
    }

    @Override
    public final void handleJudgeResult() {
        PetManager.getInstance().setClothingNew(((ClothingReward)data).clothingType, true);
    }

    public ClothingRewardItem(Reward data) {
        super(data);
    }
}
