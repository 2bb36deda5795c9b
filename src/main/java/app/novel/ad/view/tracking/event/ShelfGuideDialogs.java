package app.novel.ad.view.tracking.event;

public class ShelfGuideDialogs {

    public static boolean showGuide;

    public static void setShowGuide(boolean value) {
        showGuide = value;
    }
}
