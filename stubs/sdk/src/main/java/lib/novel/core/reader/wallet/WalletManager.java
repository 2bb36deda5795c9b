// Stand-in for the host wallet SDK's in-app purchase: no payment can be made, so every purchase ends unpaid
// (the fail callback is told at once).
package lib.novel.core.reader.wallet;

public class WalletManager {

    public static void prePay(String productId, String desc, Float money, String appCode, String from, int goodsId,
            String ext, PaySuccessCallback success, PayFailCallback fail) {
        if (fail != null) {
            fail.onFail(-1, "wallet unavailable");
        }
    }
}
