package app.novel.hudong.text.format;

/** Text of the bullet-comment input as the server sends it, made ready to show. */
public class TextFormatter {

    /** Trims the text and turns the server's escaped line breaks ("\n" as two characters) into spaces. */
    public static String format(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\\n", " ").replace('\n', ' ').trim();
    }
}
