package sdk.novel.core.panel;

public class BackgroundHelper {

    public void destroy() {
    }

    public void update() {
    }

    public static final boolean SUPPORTED = 1;
    public NovelSlideActivity novelSlideActivity;

    public BackgroundHelper(NovelSlideActivity novelSlideActivity) {
        this.novelSlideActivity = novelSlideActivity;
    }
}
