package app.preference;

import app.core.ui.common.widget.custom.dialog.box.alert.ChoiceItem;
import app.settings.preference.PreferenceItem;
import novellib.reader.common.ui.widget.choice.OnChoiceSelectListener;

/**
 * One option of a single-choice settings row (NovelSingleChoicePreference -> NovelSingleChoiceView):
 * its index, its text, whether it is the saved choice, and the row's PreferenceItem, told when the
 * option is picked.
 */
public class CatalogLoadParams extends ChoiceItem {
    public int id;
    public String label;
    public Boolean flag;
    public PreferenceItem item;

    public CatalogLoadParams(int id, String action, boolean bValue, PreferenceItem item) {
        super(action, id);
        this.id = id;
        this.label = action;
        this.flag = bValue;
        this.item = item;
        this.index = id;
        this.text = action;
        this.selected = bValue;
        if (item != null) {
            this.listener = new OnChoiceSelectListener() {
                @Override
                public void onSelected(int value) {
                    CatalogLoadParams.this.item.onOptionSelected(value);
                }
            };
        }
    }
}
