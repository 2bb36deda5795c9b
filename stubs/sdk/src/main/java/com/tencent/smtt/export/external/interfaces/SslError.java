// Stand-in for Tencent X5 (TBS) WebView: an SSL error.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
