package app.download.ui.list.item.task;

public class AdSettings {

    public static class TailConfig {
    

    public String adsById;
    public static String baseOffset;
    public static String jiliWindow;
    public static String showThreshold;

    public static boolean loading() {
        return false;
    }

    public static class ChapterTailAd {
    }

    public static int dimenToPx(int value) {
        return 0;
    }

    public static boolean getDimenPx(int value) {
        return false;
    }
}
    public ChapterTailAd chapterTailAd;

    public AdSettings(ChapterTailAd chapterTailAd) {
        this.chapterTailAd = chapterTailAd;
    }
}
