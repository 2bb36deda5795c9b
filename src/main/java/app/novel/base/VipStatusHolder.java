package app.novel.base;

public enum VipStatusHolder {
    INSTANCE
}
