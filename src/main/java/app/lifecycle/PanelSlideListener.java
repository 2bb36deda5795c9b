package app.lifecycle;

public class PanelSlideListener {
    public NovelSlideActivity novelSlideActivity;
    public int value;

    public PanelSlideListener(NovelSlideActivity novelSlideActivity, int value) {
        this.novelSlideActivity = novelSlideActivity;
        this.value = value;
    }
}
