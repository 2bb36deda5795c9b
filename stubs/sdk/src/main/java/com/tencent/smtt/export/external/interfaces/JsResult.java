// Stand-in for Tencent X5 (TBS) WebView: the user's answer to a JavaScript dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
