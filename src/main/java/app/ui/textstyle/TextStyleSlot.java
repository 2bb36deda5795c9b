package app.ui.textstyle;

public class TextStyleSlot {

    public String style;
}
