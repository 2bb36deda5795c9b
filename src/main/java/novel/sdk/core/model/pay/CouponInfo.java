package novel.sdk.core.model.pay;

/** The coupon line of a purchase option (its "coupon_info" text). */
public class CouponInfo {
    public final String text;

    public CouponInfo(String text) {
        this.text = text;
    }
}
