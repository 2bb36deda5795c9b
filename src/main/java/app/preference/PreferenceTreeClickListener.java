/*
 * Receives a click on a preference together with the screen holding it, returning a boolean.
 */
package app.preference;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceScreen;

public interface PreferenceTreeClickListener {
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference);
}
