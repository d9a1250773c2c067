/*
 * Drives one pet's Spine figure. Care actions set animations and skin and report to the PetManager
 * singleton, and clothing changes pass through ClothingDresser with this pet's stored
 * BoosterViews. refreshState rebuilds the look from stored state. ButtonActionListener receives
 * taps, and PetEAnimationListener clears the public busy flag.
 */
package app.pet;

import app.analytics.ClothingDresser;
import app.analytics.PetManager;
import app.petdata.BoosterViews;
import app.util.UiLoader;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.math.Vector2;
import com.fenvabex.petsystem.enums.ClothingType;
import com.fenvabex.petsystem.enums.FoodType;
import com.fenvabex.petsystem.enums.PetType;
import com.fenvabex.petsystem.enums.SoapType;
import com.fenvabex.ui.actors.ButtonActionListener;

import java.util.ArrayList;

public final class PetE extends Pet {
    public final SpineActor roleActor;
    public final ArrayList<String> reactions = new ArrayList<>();
    public boolean busy;

    public PetE() {
        reactions.add("happy");
        reactions.add("touch");
        // findActor below looks through this group's descendants for "role", so the layout is
        // loaded first.
        UiLoader.load(this, "roleE");
        roleActor = (SpineActor) findActor("role");
        // Sets a 0.3-second default crossfade until refreshState replaces it with 0.2.
        roleActor.stateData.setDefaultMix(0.3f);
        // Taps go to ButtonActionListener, given this pet and 2.
        addListener(new ButtonActionListener(this, 2));
        setName(PetType.petE.code);
    }

	@Override
	public final void unequip(ClothingType clothingType) {
		
		BoosterViews petState = PetManager.getInstance().getPetState(PetType.petE);
		ClothingDresser.removeClothing(clothingType, roleActor, petState);
	}

	/**
	 * Clearing the type's slots comes before restoring the stored state; in the other order the
	 * restored clothing could be cleared.
	 */
	@Override
	public final void takeOff(ClothingType clothingType) {
		
		ClothingDresser.clearSlots(clothingType, roleActor);
		BoosterViews petState = PetManager.getInstance().getPetState(PetType.petE);
		ClothingDresser.restoreClothing(roleActor, petState);
	}

    /**
     * Dresses the figure only, with no stored state and no PetManager record, unlike useItem.
     */
    @Override
    public final void putOn(ClothingType clothingType) {
		roleActor.setAnimation("happy", true);
		roleActor.setAnimationWithCallback("idle", true, null);
		ClothingDresser.applyClothing(clothingType, roleActor);
    }

	/**
	 * Equips using the stored state, then records play through markPlayed.
	 */
	@Override
	public final void useItem(ClothingType clothingType) {
		
		roleActor.setAnimation("happy", true);
		roleActor.setAnimationWithCallback("idle", true, null);
		BoosterViews petState = PetManager.getInstance().getPetState(PetType.petE);
		ClothingDresser.equipClothing(clothingType, roleActor, petState);
		PetManager.getInstance().markPlayed(PetType.petE);
		showSpeech(getSpeech(SPEECH_USE));
	}
	
	@Override
    public final PetType getPetType() {
        return PetType.petE; 
    }
    
    /**
     * Only the first due prompt shows, in the order care, feed, new clothing. The skin follows
     * isFeedDue and the loop follows isCareDue. For example, feed due alone gives skin "Dirty",
     * loop "idle" and showFeedDue.
     */
    @Override
	public final void refreshState() {
    	PetType type = getPetType();
    	BoosterViews petState = PetManager.getInstance().getPetState(type);
    	ClothingDresser.restoreClothing(roleActor, petState);
		boolean isFull = PetManager.getInstance().isFeedDue(type);
        boolean needsCare = PetManager.getInstance().isCareDue(type);
        boolean hasNew = PetManager.getInstance().hasNewClothing();
        String skinName = (isFull) ? "Dirty" : "Clean";
        String animName = (needsCare) ? "hungry" : "idle";
        roleActor.setAnimation(animName, true);
        roleActor.setSkin(skinName);
        roleActor.stateData.setDefaultMix(0.2f); 
        if (needsCare) {
            showCareDue();     
        } else if (isFull) {
            showFeedDue();     
        } else if (hasNew) {
            showNewClothing(); 
        }
    }
    
    @Override
    public final void wash(SoapType soapType) {
    	roleActor.setSkin("Clean");
    	roleActor.setAnimation("washUp", true);
    	roleActor.setAnimationWithCallback("idle", true, null);
		// Spends the soap, calls markFed and adds soapType.happyValue.
		PetManager.getInstance().consumeSoap(soapType);
		PetManager.getInstance().markFed(PetType.petE);
		PetManager.getInstance().addHappyValue(soapType.happyValue);
		showSpeech(getSpeech(SPEECH_WASH));
    }
    
    @Override
    public final void feed(FoodType food) {
    	roleActor.setAnimation("feed2", false);
    	roleActor.setAnimationWithCallback("eat", false, null);
    	roleActor.setAnimationWithCallback("idle", true, null);
	    // Spends the food, calls markCared and adds food.happyValue.
	    PetManager.getInstance().consumeFood(food);
		PetManager.getInstance().markCared(PetType.petE);
		PetManager.getInstance().addHappyValue(food.happyValue);
        showSpeech(getSpeech(SPEECH_FEED)); 
	}
	

    @Override
    public final Vector2 getSpeechPosition() {
    	// A new Vector2 is built each call, since localToStageCoordinates changes and returns the
    	// vector passed in.
    	return localToStageCoordinates(new Vector2(151, 236));
    }

}
