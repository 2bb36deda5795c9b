package com.hz.lib.xutil.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting.
 */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    /**
     * The number text rounded half-up to the given decimals; the text itself when it is no number.
     */
    public static String format(String number, int scale) {
        try {
            return new BigDecimal(number.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return number;
        }
    }
}
