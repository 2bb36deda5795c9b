package lib.novel.core.reader.coupon;

import java.util.HashMap;
import java.util.Map;

/**
 * The reading coupons the user received: per read-time threshold, and the largest threshold
 * reached, for the user (Base64 of the uid) they were given to.
 */
public class CouponManager {

    private static final CouponManager INSTANCE = new CouponManager();

    public String encodedUid;
    public Map<Integer, Integer> readCountMap = new HashMap<>();
    public int totalReadCounter;

    public static CouponManager getInstance() {
        return INSTANCE;
    }
}
