/*
 * Lists the available languages as a two-column grid and marks the current one with a tick.
 * initProperties lazily builds the shared LanguageRegistry under a class lock, copies its language
 * list and reads the current language from the saved game state. It falls back to the locale's
 * language when that value is null or blank. bindUI loads the layout and keeps the content group,
 * and initUI needs both: it builds one LanguageItem per language, ticks the one whose code equals
 * the selection and stores each item. Every item wires a LanguageSelectListener for taps.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.frame.PopDialog;
import com.google.android.gms.internal.ads.ButtonViews;
import app.asset.GameAssets;
import app.core.PlayerStore;
import app.lang.LanguageInfo;
import app.text.I18n;
import app.util.ConfigManager;
import app.util.LanguageRegistry;
import app.util.UiLoader;

import java.util.ArrayList;

public final class SelectLanguageDialog extends PopDialog
{
    public final ConfigManager views;
    public ArrayList<LanguageInfo> languages;
    public ArrayList<LanguageItem> items;
    public String selectedLanguage;

    public SelectLanguageDialog()
    {
        this.views = new ConfigManager();
    }

    @Override
    public void initProperties()
    {
        LanguageRegistry registry;

        // Lazily create the shared language registry
        synchronized (LanguageRegistry.class)
        {
            // Checking for null inside the lock means concurrent callers create and load the
            // registry only once.
            if (LanguageRegistry.instance == null)
            {
                LanguageRegistry.instance = new LanguageRegistry();
                LanguageRegistry.instance.languages = LanguageRegistry.loadLanguages();
            }
            registry = LanguageRegistry.instance;
        }

        this.languages = registry.languages;
        this.items = new ArrayList<LanguageItem>();
        this.selectedLanguage = PlayerStore.getInstance().buildGameState().language;

        if (this.selectedLanguage == null || this.selectedLanguage.trim().length() == 0)
        {
            this.selectedLanguage = I18n.getLocale().getLanguage();
        }
    }

    @Override
    public void bindUI()
    {
        UiLoader.load(this, "ui/dialog/select_language_dialog.xml");
        this.views.config = (Group) this.findActor("contentGroup");
        final ImageButton closeBtn = (ImageButton) this.findActor("close");
    }

    @Override
    public void initUI()
    {
        for (int i = 0; i < this.languages.size(); ++i)
        {
            final LanguageInfo info = this.languages.get(i);
            // Only a code equal to the selection gets the tick; if none matches, no item is
            // ticked.
            final boolean selected = info.code.equals(this.selectedLanguage);
            final LanguageItem item = new LanguageItem(info, selected);
            // Two items fit in each row, starting at y 550, with each row 70 below the last. For
            // example, i = 3 gives row 1 and column 1, so position (290, 480).
            final int row = i / 2;
            final int col = i % 2;
            item.setPosition(30.0F + col * 260.0F, 550.0F - row * 70.0F);
            ((Group) this.views.config).addActor((Actor) item);
            this.items.add(item);
        }
    }

    /**
     * One grid entry. It has its own layout, the language's flag and display name, and a tick
     * shown only while selected.
     */
    public final class LanguageItem extends Group
    {
        public final LanguageInfo language;
        public boolean selected;
        public final ButtonViews views;
        /**
         * Reference back to the owning dialog, reachable from the item's listener.
         */
        public final SelectLanguageDialog dialog = SelectLanguageDialog.this;

        public LanguageItem(final LanguageInfo info, final boolean sel)
        {
            this.views = new ButtonViews();
            this.language = info;
            this.selected = sel;
            UiLoader.load(this, "languageItem");
            this.views.a = (Label) this.findActor("label");
            this.views.b = (Image) this.findActor("img");
            this.views.c = (Image) this.findActor("ok");
            ((Image) this.views.b).setDrawable(
                    GameAssets.getInstance().stringCache.getDrawable(info.flagImage));
            ((Label) this.views.a).setText(info.displayName);
            this.updateOkVisibility();
            this.addListener(new LanguageSelectListener(this));
        }

        /**
         * Call this after changing selected; the tick does not follow the field on its own.
         */
        public void updateOkVisibility()
        {
            if (this.selected)
            {
                ((Image) this.views.c).setVisible(true);
            }
            else
            {
                ((Image) this.views.c).setVisible(false);
            }
        }
    }
}
