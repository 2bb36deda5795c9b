// Stand-in for the host wallet's polymer cashier: it takes no money; every order is answered unpaid.
package com.baidu.wallet;

import android.os.Handler;
import android.os.Looper;

/**
 * The cashier the novel pay flow hands a prepaid order to. This stand-in never charges: each
 * order is answered {@link #STATUS_UNPAID} on the main thread. Only a test may switch it to answer
 * paid ({@link #answerPaidForTest}).
 */
public final class PolymerCashier {

    public static final int STATUS_PAID = 0;
    public static final int STATUS_UNPAID = 2;

    /** Told how an order ended: its status and a message. */
    public interface PayCallback {
        void onPayResult(int status, String orderId, String message);
    }

    private static volatile boolean answerPaid;
    /** Orders handed in, for a test to look at. */
    public static volatile int ordersSeen;
    /** The id of the last order handed in. */
    public static volatile String lastOrderId;

    private PolymerCashier() {
    }

    /** A test's own switch; the app never sets it. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /** Takes an order (its id and amount) and answers on the main thread. */
    public static void pay(String orderId, String totalAmount, PayCallback callback) {
        ordersSeen++;
        lastOrderId = orderId;
        final boolean paid = answerPaid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onPayResult(paid ? STATUS_PAID : STATUS_UNPAID, orderId,
                        paid ? "paid" : "unpaid");
            }
        });
    }
}
