package novellib.reader.common.ui.widget.choice;

/** Told that its choice became the selected one (with its value), or stopped being it. */
public interface OnChoiceSelectListener {

    void onSelected(int value);

    default void onUnselected() {
    }
}
