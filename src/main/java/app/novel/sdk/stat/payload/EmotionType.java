package app.novel.sdk.stat.payload;

/**
 * The action a stat payload names.
 */
public enum EmotionType {
    LOGIN("login");

    public final String code;

    EmotionType(String code) {
        this.code = code;
    }
}
