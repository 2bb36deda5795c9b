package app.lifecycle;

public class PanelSlideListener {
}
