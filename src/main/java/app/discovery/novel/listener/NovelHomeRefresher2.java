package app.discovery.novel.listener;

public class NovelHomeRefresher2 {

    public static void hideKeyboard(String text) {
    }


}
