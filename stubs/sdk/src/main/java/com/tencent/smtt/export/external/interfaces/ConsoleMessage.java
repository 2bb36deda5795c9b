// Stand-in for Tencent X5 (TBS) WebView: a JavaScript console line.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
    String message();

    String sourceId();

    int lineNumber();
}
