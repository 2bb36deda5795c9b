package app.novel.bridge;

/**
 * The ad slot id the host set for the novel pages' ads.
 */
public final class ReaderTtsHolder {

    public static String adsById;

    private ReaderTtsHolder() {
    }
}
