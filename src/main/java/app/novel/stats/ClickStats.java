package app.novel.stats;

public class ClickStats {

    public static Object sendClickEvent(String text, String text1, int value, Object obj) {
        return null;
    }
}
