package com.hz.wzsdk.common.http;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * eCPM values as the backend takes them.
 */
public final class EcpmUtils {

    private EcpmUtils() {
    }

    /**
     * The eCPM with two decimals ("12.5" -> "12.50"); "0.00" when it is no number.
     */
    public static String formatEcpm(String ecpm) {
        try {
            return new BigDecimal(ecpm.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }
}
