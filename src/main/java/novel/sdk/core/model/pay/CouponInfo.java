package novel.sdk.core.model.pay;

public class CouponInfo {
}
