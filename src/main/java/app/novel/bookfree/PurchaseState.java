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

    /** The user's membership ("membership_plus"): vip, its end, time left and the end of the last one. */
    public boolean isVip;
    public int vipEndTime;
    public int remainTime;
    public long lastVipEndTime;
}
