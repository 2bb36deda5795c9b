package app.novel.guide.popup;

public class FinishActivityTask {
    public FloatGuideController floatGuideController;
    public NovelFloatGuideActivity novelFloatGuideActivity;

    public FinishActivityTask(FloatGuideController floatGuideController, NovelFloatGuideActivity novelFloatGuideActivity) {
        this.floatGuideController = floatGuideController;
        this.novelFloatGuideActivity = novelFloatGuideActivity;
    }
}
