package app.discovery.novel.listener;

public class NovelHomeRefresher2 {

    public static void hideKeyboard(String text) {
    }

    public static class NovelFileUtils {
    }

    public static class ViewUtils extends app.novel.reader2.ViewUtils {
    }

    public static class ReadTimeTaskManager extends app.novel.reader2.ReadTimeTaskManager {
    }
}
