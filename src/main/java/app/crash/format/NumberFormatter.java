/*
 * Prints a double without trailing fractional zeros: 100.0 gives 100 and 2.50 gives 2.5.
 */
package app.crash.format;

public class NumberFormatter {

    public static String format(double number) {
        String result = String.valueOf(number);
        // Scientific notation such as 1.0E10 is left unchanged, so exponent digits are never
        // stripped.
        if (result.indexOf(".") > 0 && result.indexOf("E") < 0) {
            result = result.replaceAll("0+?$", "");
            result = result.replaceAll("[.]$", "");
        }
        return result;
    }

}
