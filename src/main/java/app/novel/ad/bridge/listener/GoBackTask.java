package app.novel.ad.bridge.listener;

public class GoBackTask {
    public WebViewRef webViewRef;

    public GoBackTask(WebViewRef webViewRef) {
        this.webViewRef = webViewRef;
    }
}
