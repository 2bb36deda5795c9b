package app.novel.utils;

/** Request settings of the novel pay requests (the retry setting PolymerPayHelper passes too). */
public class NovelRequestConfig {
    public static final int defaultConfig = ErrorCodes.ERROR_CODE_1515;
}
