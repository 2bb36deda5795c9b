/*
 * Holds one entry of a choice list. The constructor sets only the label and value; index,
 * listener, selected and text keep their defaults until assigned.
 */
package app.core.ui.common.widget.custom.dialog.box.alert;

import novellib.reader.common.ui.widget.choice.OnChoiceSelectListener;
public class ChoiceItem {
    public String label;
    public int value;
    public ChoiceItem(String label, int value) {
        this.value = value;
        this.label = label;
    }

    public int index;
    public OnChoiceSelectListener listener;
    public boolean selected;
    public String text;
}
