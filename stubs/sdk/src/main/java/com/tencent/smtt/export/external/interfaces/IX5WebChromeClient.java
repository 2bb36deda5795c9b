// Stand-in for Tencent X5 (TBS): the chrome-client callback types.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    /** Told when the page's full-screen (custom) view is dismissed. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
