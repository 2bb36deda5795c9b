/*
 * Makes one option of a single-choice view the selection: notifies its listener, clears and
 * notifies every other option, then marks the matching child view selected.
 */
package app.settings.preference;

import android.view.View;

import app.core.ui.common.widget.custom.dialog.box.alert.ChoiceItem;

import com.baidu.searchbox.novel.common.widget.NovelSingleChoiceView;

public class SingleChoiceClickListener implements View.OnClickListener {
    public final NovelSingleChoiceView choiceView;
    public final ChoiceItem item;

    public SingleChoiceClickListener(NovelSingleChoiceView choiceView, ChoiceItem item) {
        this.choiceView = choiceView;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item.listener != null) {
            item.listener.onSelected(item.index);
        }
        NovelSingleChoiceView.setSelectedItem(choiceView, item);
        for (Object o : NovelSingleChoiceView.itemsOf(choiceView)) {
            ChoiceItem other = (ChoiceItem) o;
            // Options are matched by index, so any other entry sharing this index stays untouched.
            if (other.index != item.index) {
                other.selected = false;
                if (other.listener != null) {
                    other.listener.onUnselected();
                }
            }
        }
        item.selected = true;
        // item.index doubles as the child position, so option indices must follow child order.
        NovelSingleChoiceView.containerOf(choiceView).getChildAt(item.index).setSelected(true);
        NovelSingleChoiceView.unselectOthersOf(choiceView, item.index);
    }
}
