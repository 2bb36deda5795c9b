/*
 * Carries a BuyPreviewListener so later pay callbacks can reach its callback.
 */
package app.ads;

public class BuyPreviewHolder {
    public final BuyPreviewListener listener;

    public BuyPreviewHolder(BuyPreviewListener listener) {
        this.listener = listener;
    }
}
