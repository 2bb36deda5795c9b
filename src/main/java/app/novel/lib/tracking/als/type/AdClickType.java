package app.novel.lib.tracking.als.type;

public enum AdClickType {
    OPEN_BUTTON
}
