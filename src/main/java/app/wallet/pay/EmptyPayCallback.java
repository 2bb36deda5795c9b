/*
 * Implements ThemeSupport with a constructor that takes the prepay callbacks, parameters and order
 * id but stores none of them.
 */
package app.wallet.pay;

import app.reader.sdk.novel.callback.ResultCallback;
import app.novel.ad.ThemeSupport;

public final class EmptyPayCallback implements ThemeSupport{

    public EmptyPayCallback(ResultCallback errorCallback, PrepayParams params, String orderId, ResultCallback successCallback){

    }
}
