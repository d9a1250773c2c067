/*
 * Changes a pet's clothing on a Spine actor and keeps the worn and owned code lists in step. A
 * slot is emptied by setting its attachment to the blank dress image. A slot is dressed by setting
 * it to the clothing type's image name, for each sub-slot name of the type's slot type.
 * removeClothing and equipClothing also edit state and save it. applyClothing, clearSlots and
 * restoreClothing change only the actor.
 */
package app.analytics;

import app.ui.widgets.SpineActor;

import com.fenvabex.petsystem.enums.ClothingType;
import com.fenvabex.petsystem.enums.SlotType;

import app.petdata.BoosterViews;
import app.petmodel.PetState;

import util.ClothingHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClothingDresser {
    public static void removeClothing(ClothingType clothing, SpineActor actor, BoosterViews state) {
        // 移除衣物
        for (String slot : clothing.slotType.slotNames) {
            ClothingHelper.setAttachment(actor, slot, "dress/blank");
        }
        // Removes the first matching code, and the state is saved right after so the removal
        // persists.
        state.dressWearingItems.remove(clothing.code);
        PetManager.getInstance().savePetState(state);
    }

    /**
     * Rebuilds the look from the saved list alone. Every slot of every slot type is blanked first,
     * so nothing stays on screen that the list no longer holds. Codes that getClothingType cannot
     * resolve are skipped, and nothing is saved.
     */
    public static void restoreClothing(SpineActor actor, BoosterViews state) {
        // 移除所有衣物
        for (SlotType slot : SlotType.values()) {
            for (String subSlot : slot.slotNames) {
                ClothingHelper.setAttachment(actor, subSlot, "dress/blank");
            }
        }

        // 重新穿上所有已穿着的衣物
        for (String code : state.dressWearingItems) {
            ClothingType type = ClothingType.getClothingType(code);
            if (type != null) {
                applyClothing(type, actor);
            }
        }
    }

    public static void clearSlots(ClothingType newClothing, SpineActor actor) {
        // 移除衣服所在的插槽
        for (String slot : newClothing.slotType.slotNames) {
            ClothingHelper.setAttachment(actor, slot, "dress/blank");
        }
    }

    public static void applyClothing(ClothingType newClothing, SpineActor actor) {
        // 穿戴新衣物
        for (String slot : newClothing.slotType.slotNames) {
            ClothingHelper.setAttachment(actor, slot, newClothing.imageName);
        }
    }

    public static void equipClothing(ClothingType newClothing, SpineActor actor, BoosterViews state) {
        // 穿戴新衣物
        for (String slot : newClothing.slotType.slotNames) {
            ClothingHelper.setAttachment(actor, slot, newClothing.imageName);
        }

        // 移除同一插槽内的任何现有衣物的代码
        List<String> clothingList = state.dressWearingItems;
        Iterator<String> it = clothingList.iterator();
        // Keeps at most one worn item per slot type. If hat A and shirt B are worn, equipping hat
        // C drops A here, and the add below leaves [B, C]. Re-equipping a worn item removes it and
        // adds it back, so no duplicate appears.
        while (it.hasNext()) {
            ClothingType existingClothing = ClothingType.getClothingType(it.next());
            if (existingClothing != null && existingClothing.slotType.equals(newClothing.slotType)) {
                it.remove();
            }
        }

        // 添加新的衣物代码到状态
        clothingList.add(newClothing.code);

        // 保存状态
        PetManager.getInstance().savePetState(state);

        // 更新用户状态
        PetManager manager = PetManager.getInstance();
        PetState petSystem = manager.getUserState();
        // The owned list may be null in stored user state, so it is created on first use. The
        // contains check keeps each code listed only once.
        if (petSystem.dressOwnItems == null) {
            petSystem.dressOwnItems = new ArrayList<>();
        }
        if (!petSystem.dressOwnItems.contains(newClothing.code)) {
            petSystem.dressOwnItems.add(newClothing.code);
        }

        // 保存用户状态
        manager.saveUserState(petSystem);
    }
}
