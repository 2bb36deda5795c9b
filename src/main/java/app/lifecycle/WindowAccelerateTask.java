package app.lifecycle;

public class WindowAccelerateTask {
    public NovelSlideActivity novelSlideActivity;

    public WindowAccelerateTask(NovelSlideActivity novelSlideActivity) {
        this.novelSlideActivity = novelSlideActivity;
    }
}
