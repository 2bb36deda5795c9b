package sdk.novel.common.lib.web.view.proxy;

public class WebViewWrapper {

    public Object url;

    public Object getUrl() {
        return url;
    }
}
