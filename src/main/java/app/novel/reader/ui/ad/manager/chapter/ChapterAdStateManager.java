package app.novel.reader.ui.ad.manager.chapter;

public class ChapterAdStateManager {

    public static boolean state;

    public static void setState(boolean value) {
        state = value;
    }

    public static void updateVisibility(boolean flag, boolean flag1) {
    }
}
