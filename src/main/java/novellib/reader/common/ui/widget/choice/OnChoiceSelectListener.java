package novellib.reader.common.ui.widget.choice;

public class OnChoiceSelectListener {

    public void onSelected(int value) {
    }

    public void onUnselected() {
    }
}
