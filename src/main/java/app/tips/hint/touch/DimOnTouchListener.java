package app.tips.hint.touch;

public class DimOnTouchListener {
}
