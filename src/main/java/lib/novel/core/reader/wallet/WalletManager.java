package lib.novel.core.reader.wallet;

import app.reader.sdk.novel.callback.ResultCallback;
import app.wallet.pay.PolymerPayHelper;
import app.wallet.pay.PrepayCallback;

/**
 * The novel pages' wallet: a purchase is pre-ordered with the novel API ("polymercashierpurchase")
 * and the order is handed to the cashier; a paid order reaches onSuccess, anything else onFail.
 */
public final class WalletManager {

    /** Fail codes handed to PayFailCallback. */
    public static final int CODE_UNPAID = 2;
    public static final int CODE_ERROR = 1;

    private WalletManager() {
    }

    public static void prePay(String productId, String desc, Float money, String appCode, String from,
                              int goodsId, String ext, PaySuccessCallback onSuccess, PayFailCallback onFail) {
        ResultCallback paid = result -> {
            if (onSuccess != null) {
                onSuccess.onSuccess(result == null ? appCode : String.valueOf(result));
            }
        };
        ResultCallback failed = error -> {
            if (onFail != null) {
                String message = error == null ? "" : String.valueOf(error);
                onFail.onFail("unpaid".equals(message) ? CODE_UNPAID : CODE_ERROR, message);
            }
        };
        PolymerPayHelper.purchase(productId, desc, money, appCode, from, goodsId, ext,
                new PrepayCallback(failed, appCode, paid), () -> failed.accept("prepay failed"));
    }
}
