package novellib.reader.common.ui.widget.choice;

public class ChoiceClickListener {
    public NovelSingleChoiceView novelSingleChoiceView;
    public ChoiceItem choiceItem;

    public ChoiceClickListener(NovelSingleChoiceView novelSingleChoiceView, ChoiceItem choiceItem) {
        this.novelSingleChoiceView = novelSingleChoiceView;
        this.choiceItem = choiceItem;
    }
}
