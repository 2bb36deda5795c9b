package app.ui.textstyle;

public class TextStyleSlot {
}
