package app.novel.base;

public enum VipStatusHolder {
    INSTANCE;

    public /*?*/Object setVipUpdated(boolean a0) { // GEN
        return null;
    }
}
