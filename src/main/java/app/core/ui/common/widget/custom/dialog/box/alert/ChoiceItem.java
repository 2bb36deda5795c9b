package app.core.ui.common.widget.custom.dialog.box.alert;

public class ChoiceItem {
    public String label;
    public int value;
    public ChoiceItem(String label, int value) {
        this.value = value;
        this.label = label;
    }
}
