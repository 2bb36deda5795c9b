/*
 * Runs the stored AdAction each time a payment result arrives, and casts the result to an Integer
 * order status.
 */
package app.wallet.pay;

import app.wallet.pay.PayResultListener;
import app.ads.AdAction;
import app.reader.sdk.novel.callback.ResultCallback;

public class PayResultListener implements ResultCallback {

    public final AdAction action;

    public PayResultListener(PolymerPayHelper polymerPayHelper, AdAction action) {
        this.action = action;
    }

    @Override
    public void accept(Object o) {
        Integer orderStatus = (Integer) o;
        // With no action set, the result is dropped.
        if(action != null){
            action.execute();
        }
    }

    /**
     * A shared static slot that this class never assigns.
     */
    public static PayResultListener instance;
}
