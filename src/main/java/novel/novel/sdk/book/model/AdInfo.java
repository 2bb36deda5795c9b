package novel.novel.sdk.book.model;

/**
 * The ad slot of the shelf's welfare card: the text it shows.
 */
public class AdInfo {
    public String text;

    public static String textOf(AdInfo info) {
        return info.text;
    }


}
