package app.novel.bookfree;

/**
 * 购买状态
 */
public class PurchaseState {
    public int source;
    /**
     * When true, FreeReadCallback refreshes ads and the VIP menu.
     */
    public boolean active;

    public long expireTime;

    public int kind;
}
