package app.base;

public enum ReaderSkinType {
    WANGMENG
}
