package core.novel.lib.common.storage.prefs.novel.guide;

public class BookShelfGuide {

    public static void showBookShelfGuide(boolean flag) {
    }
}
