package app.novel.ad;

/**
 * Post data of the pirated-book banner request when the caller sets none: an empty JSON object,
 * so the server answers with its default banner.
 */
public class BannerData {

    public static String getDefaultData() {
        return "{}";
    }
}
