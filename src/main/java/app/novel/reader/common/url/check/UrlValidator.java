package app.novel.reader.common.url.check;

public class UrlValidator {

    public static boolean isValidUrl(String text) {
        return false;
    }
}
