/*
 * Handles taps on PetA. It reads the due flags from PetManager and then either shows one prompt or
 * starts a random reaction animation. A reaction plays only when no prompt applies and busy is
 * false. Its track entry gets a PetAAnimationListener that clears busy later.
 */
package app.pet;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.petsystem.enums.PetType;

import app.analytics.PetManager;
import app.util.SoundPlayer;

import java.util.ArrayList;

public final class PetAClickListener extends ClickListener {
    public final PetA pet;


	public PetAClickListener(PetA pet) {
        this.pet = pet;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
    	PetManager manager = PetManager.getInstance();
    	PetType petA = PetType.petA;
    	boolean isFull = manager.isFeedDue(petA);
    	boolean needsCare = PetManager.getInstance().isCareDue(petA);
    	boolean hasNew = PetManager.getInstance().hasNewClothing();
    	// Prompts ignore busy, so they still appear while a reaction is running. Care wins over
    	// feed, and feed wins over new clothing.
    	if (needsCare) {
    		SoundPlayer.play("game/sound.hungry.role.A");
    		pet.showCareDue();
    	} else if (isFull) {
    		SoundPlayer.play("game/sound.hungry.role.A");
    		pet.showFeedDue();
    	} else if (hasNew) {
    		SoundPlayer.play("game/sound.hungry.role.A");
    		pet.showNewClothing();
    	} else if (!pet.busy) {
    		// 반응 애니메이션이 끝날 때까지 다시 반응하지 않음
    		SoundPlayer.play("game/sound.hungry.role.A");
    		// Only the animation listener's complete or interrupt clears this, so clicks give no
    		// reaction until one of them fires.
    		pet.busy = true;
    		ArrayList<String> reactions = pet.reactions;
    		// MathUtils.random is inclusive at both ends. With the two constructor entries this is
    		// random(0, 1), which gives "happy" or "touch".
    		String reaction = reactions.get(MathUtils.random(0, reactions.size() - 1));
    		com.esotericsoftware.spine.AnimationState.TrackEntry entry = pet.roleActor.changeAnimation(reaction, false, true, null);
    		pet.roleActor.setAnimationWithCallback("idle", true, null);
    		// The listener receives events only for this reaction's entry, not for the idle
    		// requested after it.
    		entry.setListener(new PetAAnimationListener(pet));
    		pet.showSpeech(Pet.getSpeech(Pet.SPEECH_CLICK));
    	}
    }
}
