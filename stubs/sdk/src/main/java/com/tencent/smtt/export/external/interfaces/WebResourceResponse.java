// Stand-in for Tencent X5 (TBS) WebView: a resource answered by the app instead of the network.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse {
    public String mimeType;
    public String encoding;
    public InputStream data;
    public int statusCode = 200;
    public String reasonPhrase = "OK";

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public android.webkit.WebResourceResponse toWebkit() {
        return new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }
}
