/*
 * Holds a list of recharge products together with cash-back, coupon, balance and label text, plus
 * guest and login flags, with a toString that prints the fields.
 */
package app.novel.model;

import java.util.ArrayList;

/**
 * Bean recharging products.
 *
 */
public class ProductBean2 {
    /**
     * Starts as an empty list, so it is non-null unless the field is reassigned.
     */
    public ArrayList<ProductItem> products = new ArrayList<>();
    public int cashBack;
    public String present;
    public String coupons;
    public String rechargeBeans;
    public String shortBeans;
    public String shortBeansText;
    public String chargeText;
    public String ext;
    public boolean guestMode;
    /**
     * Login state is an int here, next to the boolean guestMode.
     */
    public int isLogin;

    /**
     * The labels use an m prefix and the name BeanProduct, and couponBalance is not included in
     * the output.
     */
    @Override
    public String toString() {
        return "BeanProduct{" +
                "mProducts=" + products +
                ", mCashBack=" + cashBack +
                ", mPresent='" + present + '\'' +
                ", mCoupons='" + coupons + '\'' +
                ", mRechargeBeans='" + rechargeBeans + '\'' +
                ", mShortBeans='" + shortBeans + '\'' +
                ", mShortBeansText='" + shortBeansText + '\'' +
                ", mChargeText='" + chargeText + '\'' +
                ", mExt='" + ext + '\'' +
                ", mGuestMode=" + guestMode +
                ", mIsLogin=" + isLogin +
                '}';
    }

    public String couponBalance;
}
