package lib.novel.core.reader.coupon;

public class CouponManager {
}
