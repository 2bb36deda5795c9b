package sdk.novel.common.lib.web.view.proxy;

public class WebViewWrapper {
}
