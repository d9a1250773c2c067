/*
 * Base actor for a dress-screen pet. Subclasses supply the care, clothing and state methods, while
 * this class picks random speech lines and drives the two dialogues. getSpeech picks a line by
 * kind, say looks it up through I18n and animates the text bubble, and the show helpers switch the
 * image dialogue to one state. The two dialogues take turns: say hides the image dialogue, and
 * only showState makes it visible again.
 */
package app.pet;

import app.room.ui.DialogueBubble;
import app.text.I18n;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.buildroom.ui.RoleImageDialogue;
import com.fenvabex.petsystem.enums.ClothingType;
import com.fenvabex.petsystem.enums.FoodType;
import com.fenvabex.petsystem.enums.PetType;
import com.fenvabex.petsystem.enums.SoapType;

/**
 * A pet on the dress screen: its care actions, its clothes, and what it says in its bubble or shows
 * in its image dialogue.
 */
public abstract class Pet extends Group {
    /**
     * Kinds for getSpeech: WASH and FEED share the success lines, while CLICK and any unknown
     * value get the tap lines.
     */
    public static final int SPEECH_USE = 0;
    public static final int SPEECH_WASH = 1;
    public static final int SPEECH_FEED = 2;
    public static final int SPEECH_CLICK = 3;

    public static final String[] tapLines = {"vstory/hi_01", "vstory/hi_02", "vstory/hi_03",
            "vstory/hi_04", "vstory/hi_05", "vstory/hi_06"};
    static final String[] happyLines = {"vstory/happy_01", "vstory/happy_02", "vstory/happy_03",
            "vstory/happy_04", "vstory/happy_05", "vstory/happy_06"};
    static final String[] successLines = {"vstory/succ_01", "vstory/succ_02", "vstory/succ_03",
            "vstory/succ_04", "vstory/succ_05", "vstory/succ_07", "vstory/succ_08", "vstory/succ_09",
            "vstory/succ_10", "vstory/succ_11", "vstory/succ_12", "vstory/succ_13", "vstory/succ_14"};

    /**
     * Either may be null; say and showState then do nothing with it.
     */
    public DialogueBubble dialogue;
    public RoleImageDialogue imageDialogue;

    /** Takes the clothing off and saves it. */
    public abstract void unequip(ClothingType clothingType);

    /** Undoes a preview: back to what the pet wears. */
    public abstract void takeOff(ClothingType clothingType);

    /** Previews the clothing without saving it. */
    public abstract void putOn(ClothingType clothingType);

    /** Wears the clothing and saves it. */
    public abstract void useItem(ClothingType clothingType);

    public abstract void feed(FoodType food);

    public abstract void wash(SoapType soapType);

    public abstract PetType getPetType();

    public abstract void refreshState();

    public abstract Vector2 getSpeechPosition();

    /**
     * MathUtils.random with int bounds includes both ends, so 6 lines give an index from 0 to 5,
     * each equally likely.
     */
    public static String pickLine(String[] lines) {
        return lines[MathUtils.random(0, lines.length - 1)];
    }

    /**
     * Returns a random entry for the kind, e.g. SPEECH_USE picks one of the six happy lines.
     */
    public static String getSpeech(int kind) {
        switch (kind) {
            case SPEECH_USE:
                return pickLine(happyLines);
            case SPEECH_WASH:
            case SPEECH_FEED:
                return pickLine(successLines);
            default:
                return pickLine(tapLines);
        }
    }

    /**
     * Defaults to the speech position unless a subclass overrides it.
     */
    public Vector2 getFeedPosition() {
        return getSpeechPosition();
    }

    /**
     * Shows the line in the bubble for 2 s; the image dialogue gives way meanwhile. A key with no
     * text shows nothing.
     */
    public void say(String key) {
        // Returns before hiding the image dialogue, so a missing bubble or empty text leaves the
        // image dialogue as it was.
        String text = I18n.get2(key);
        if (dialogue == null || text.isEmpty()) {
            return;
        }
        if (imageDialogue != null) {
            imageDialogue.setVisible(false);
        }
        dialogue.setText(text);
        // Clearing first restarts the timing, so an earlier line's sequence cannot hide the new
        // text partway through.
        dialogue.clearActions();
        // Snaps to zero scale, shows, grows over 0.2 s, holds for 2 s, shrinks over 0.3 s, then
        // hides: 2.5 s on screen in all.
        dialogue.addAction(Actions.sequence(
                Actions.scaleTo(0f, 0f),
                Actions.visible(true),
                Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow3Out),
                Actions.delay(2f),
                Actions.scaleTo(0f, 0f, 0.3f, Interpolation.pow3In),
                Actions.visible(false)));
    }

    public void showSpeech(String key) {
        say(key);
    }

    /**
     * Each of these three passes one RoleImageDialogue state to showState: showCareDue passes
     * hungry, showFeedDue passes dirty, showNewClothing passes dress.
     */
    public void showCareDue() {
        showState(RoleImageDialogue.State.hungry);
    }

    public void showFeedDue() {
        showState(RoleImageDialogue.State.dirty);
    }

    public void showNewClothing() {
        showState(RoleImageDialogue.State.dress);
    }

    /**
     * Sets the state before making the dialogue visible, so it never appears showing the previous
     * state.
     */
    private void showState(RoleImageDialogue.State state) {
        if (imageDialogue == null) {
            return;
        }
        imageDialogue.showState(state);
        imageDialogue.setVisible(true);
    }
}
