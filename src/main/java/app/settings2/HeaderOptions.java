/*
 * Holds header display preferences in the "Options" group as BooleanPreference objects, each
 * defaulting to true, controlling whether the paragraph name and the bonus appear in the header.
 */
package app.settings2;

import app.settings.store.pref.types.BooleanPreference;
import app.settings.store.pref.types.StringPreference;

public class HeaderOptions {

    public final BooleanPreference showParagraphName = new BooleanPreference("Options", "ShowParagraphNameInHeader", true);
    public final BooleanPreference showBonus;

    public HeaderOptions() {
        new BooleanPreference("Options", "ShowParagraphProgressInHeader", true);
        showBonus = new BooleanPreference("Options", "ShowBonusInHeader", true);
        new StringPreference("Options", "HeaderFont", "Droid Sans");
    }

}
