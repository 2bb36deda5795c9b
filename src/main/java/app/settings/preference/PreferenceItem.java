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
        this.preference.D8v3SƋD8v3SƺƋ(index);
        // A negative index stops after the first call: no value is looked up or stored.
        if (index >= 0) {
            CharSequence[] values = this.preference.HsO5żHsO5ɨż;
            if (values != null) {
                // Index must be below values.length, or this throws.
                String value = values[index].toString();
                // The value is stored only when this check passes.
                if (NovelSingleChoicePreference.xldYwƃxldYwஈƃ(this.preference, value)) {
                    this.preference.IDKƉIDK႖Ɖ(value);
                }
            }
        }
    }
}
