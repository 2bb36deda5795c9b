package novellib.reader.common.ui.widget.choice;

import android.view.View;

import com.baidu.searchbox.novel.common.widget.NovelSingleChoiceView;

import app.core.ui.common.widget.custom.dialog.box.alert.ChoiceItem;

/** A tap on a choice selects it. */
public class ChoiceClickListener implements View.OnClickListener {
    public NovelSingleChoiceView novelSingleChoiceView;
    public ChoiceItem choiceItem;

    public ChoiceClickListener(NovelSingleChoiceView novelSingleChoiceView, ChoiceItem choiceItem) {
        this.novelSingleChoiceView = novelSingleChoiceView;
        this.choiceItem = choiceItem;
    }

    @Override
    public void onClick(View v) {
        novelSingleChoiceView.selectItem(choiceItem.index);
    }
}
