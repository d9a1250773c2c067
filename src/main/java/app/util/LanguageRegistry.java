package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import app.lang.LanguageInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The languages the game ships strings for: English (the base bundle values/vstring.properties)
 * and one per translated bundle values/vstring_&lt;code&gt;.properties. The flag is the head image
 * of the same code.
 */
public final class LanguageRegistry {
    public static LanguageRegistry instance;
    public ArrayList<LanguageInfo> languages;

    public static ArrayList<LanguageInfo> loadLanguages() {
        ArrayList<String> codes = new ArrayList<>();
        codes.add("en");
        for (FileHandle file : Gdx.files.internal("values").list(".properties")) {
            String name = file.nameWithoutExtension();
            if (name.startsWith("vstring_")) {
                String code = name.substring("vstring_".length());
                if (!codes.contains(code)) {
                    codes.add(code);
                }
            }
        }
        ArrayList<LanguageInfo> list = new ArrayList<>();
        for (String code : codes) {
            Locale locale = Locale.forLanguageTag(code.replace('_', '-'));
            String name = locale.getDisplayLanguage(locale);
            if (!name.isEmpty()) {
                name = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
            }
            list.add(new LanguageInfo(code, name, "common/head_" + code.toLowerCase(Locale.ROOT)));
        }
        return list;
    }
}
