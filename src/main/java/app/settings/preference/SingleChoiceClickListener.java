package app.settings.preference;

import android.view.View;

import lib.core.data.choice.option.SingleChoiceData.CatalogLoadParams;

import com.baidu.searchbox.novel.common.widget.NovelSingleChoiceView;

public class SingleChoiceClickListener implements View.OnClickListener {
    public final NovelSingleChoiceView choiceView;
    public final CatalogLoadParams item;

    public SingleChoiceClickListener(NovelSingleChoiceView choiceView, CatalogLoadParams item) {
        this.choiceView = choiceView;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The option is told first, before any selection state changes.
        item.option.onOptionSelected(item.index);
        NovelSingleChoiceView.r352BHĂr352BHՖĂ(choiceView, item);
        // Only items with a different index are cleared and refreshed, so the clicked one is not
        // refreshed here.
        for (int i = 0; i < NovelSingleChoiceView.NCJhUlĀNCJhUlܹĀ(choiceView).size(); i++) {
            if (((CatalogLoadParams) NovelSingleChoiceView.NCJhUlĀNCJhUlܹĀ(choiceView).get(i)).index != item.index) {
                ((CatalogLoadParams) NovelSingleChoiceView.NCJhUlĀNCJhUlܹĀ(choiceView).get(i)).flag = Boolean.valueOf(false);
                ((CatalogLoadParams) NovelSingleChoiceView.NCJhUlĀNCJhUlܹĀ(choiceView).get(i)).option.refresh();
            }
        }
        // Set after the loop so the clicked item ends up the only one flagged.
        item.flag = Boolean.valueOf(true);
        // Child position must match item.index, or a different child gets selected.
        NovelSingleChoiceView.U2rgVČU2rgVڂČ(choiceView).getChildAt(item.index).setSelected(true);
        NovelSingleChoiceView.cWBZkSĈcWBZkSъĈ(choiceView, item.index);
    }
}
