package app.ui.textstyle;

public class TextStyleSlot {

    public AsyncTasks style;
    public int value;

    public TextStyleSlot(int value) {
        this.value = value;
    }
}
