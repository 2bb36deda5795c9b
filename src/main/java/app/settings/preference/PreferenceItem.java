/*
 * Wraps a single-choice preference: selecting an index stores it, then passes the matching entry
 * value to the change listener and updates the key only if the listener accepts it.
 */
package app.settings.preference;

import com.baidu.searchbox.novel.common.widget.NovelSingleChoicePreference;

public class PreferenceItem {
    public final NovelSingleChoicePreference preference;

    public PreferenceItem(NovelSingleChoicePreference preference) {
        this.preference = preference;
    }

    public void refresh() {
    }

    public void onOptionSelected(int index) {
        this.preference.persistIndex(index);
        // A negative index is still persisted but sends no notification, since values[index] would
        // throw for it.
        if (index >= 0) {
            CharSequence[] values = this.preference.entryValues;
            if (values != null) {
                String value = values[index].toString();
                if (NovelSingleChoicePreference.notifyChangeListener(this.preference, value)) {
                    this.preference.setPreferenceKey(value);
                }
            }
        }
    }
}
