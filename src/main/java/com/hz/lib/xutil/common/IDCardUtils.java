package com.hz.lib.xutil.common;

import java.util.regex.Pattern;

/**
 * Checks of Chinese resident identity numbers and names.
 */
public final class IDCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]{2,15}(·[\\u4e00-\\u9fa5]{1,15})*$");

    private IDCardUtils() {
    }

    /**
     * An 18-digit number whose last character matches the ISO 7064 check code.
     */
    public static boolean validateCard(String card) {
        if (card == null) return false;
        String id = card.trim().toUpperCase();
        if (!id.matches("^\\d{17}[\\dX]$")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    public static boolean verifyName(String name) {
        return name != null && NAME.matcher(name.trim()).matches();
    }
}
