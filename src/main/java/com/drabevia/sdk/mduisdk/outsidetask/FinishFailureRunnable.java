/*
 * Posted by FinishTaskCallback after a failed finish request; it writes the error text into the
 * fragment's bottom text view, with a null message shown as null.
 */
package com.drabevia.sdk.mduisdk.outsidetask;

class FinishFailureRunnable implements Runnable {
    private final FinishTaskCallback callback;
    private final String message;

    FinishFailureRunnable(FinishTaskCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.fragment.bottomText.setText("" + message);
    }
}
