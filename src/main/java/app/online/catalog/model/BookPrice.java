/*
 * Pairs a title key with a decimal price and turns price text into a BigDecimal.
 */
package app.online.catalog.model;

import java.math.BigDecimal;

public final class BookPrice {
    public final BookByTitle bookByTitle;
    public final BigDecimal price;

    public BookPrice(String title, BigDecimal price) {
        this.bookByTitle = new BookByTitle(title);
        this.price = price;
    }

    /**
     * Returns null for null or unparsable text; stripTrailingZeros turns "12.50" into 12.5 and
     * "100" into 1E+2, so a value compared with equals must be stripped the same way.
     */
    public static BigDecimal parsePrice(String priceStr) {
        BigDecimal bigDecimal = null;
        if (priceStr != null) {
            try {
                bigDecimal = new BigDecimal(priceStr).stripTrailingZeros();
            } catch (NumberFormatException e) {
            }
        }
        return bigDecimal;
    }
}
