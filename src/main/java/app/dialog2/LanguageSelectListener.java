/*
 * Handles a tap on one language entry. It clears the selection mark on every item of the owning
 * dialog, marks the tapped item, and saves its code in the game state. It then empties the loaded
 * I18n bundles, sets the new locale and switches to the locale loading screen, so strings are
 * loaded again for the chosen language.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.screens.LoadingLocaleScreen;
import app.core.PlayerStore;
import auth.AuthSession;
import app.text.I18n;
import app.util.SoundPlayer;

import java.util.Iterator;
import java.util.Locale;

public final class LanguageSelectListener extends ClickListener {
    
    public final SelectLanguageDialog.LanguageItem language;
    
    public LanguageSelectListener(SelectLanguageDialog.LanguageItem language) {
        this.language = language;
    }
    
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        
        SelectLanguageDialog.LanguageItem language = this.language;
        SelectLanguageDialog dialog = language.dialog;
        
        Iterator<SelectLanguageDialog.LanguageItem> iterator = dialog.items.iterator();
        while (iterator.hasNext()) {
            SelectLanguageDialog.LanguageItem languageItem = iterator.next();
            languageItem.selected = false;
            languageItem.updateOkVisibility();
        }
        
        language.selected = true;
        language.updateOkVisibility();
        
        AuthSession gameState = PlayerStore.getInstance().buildGameState();
        gameState.language = language.language.code;
        PlayerStore.getInstance().saveGameState(gameState);
        
        I18n.getInstance().bundles.clear();
        
        Locale defaultLocale = Locale.getDefault();
        // Keeps the device's country with the chosen language; for example, "fr" on a device set
        // to CA gives fr_CA. Without a default locale, only the language is used.
        Locale locale = (defaultLocale != null ? new Locale(language.language.code, defaultLocale.getCountry()) : new Locale(language.language.code));
        I18n.getInstance().locale = locale;
        GameHolder.get().setScreen(LoadingLocaleScreen.class);
    }
}
