package novellib.reader.common.ui.widget.choice;

public class ChoiceClickListener {
}
