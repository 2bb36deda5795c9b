/*
 * Adapts an AdSource to JsMessageChannel, reading the name from, and passing messages to, the
 * source held inside an AdSourceAdapter.
 */
package app.novel.ui.browser.adapter;

import app.novel.ad.bridge.JsMessageChannel;
import app.ads.adapter.AdSource;
import app.ads.adapter.impl.AdSourceAdapter;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;

/**
 * JS桥接代理
 * <p>
 * 将调用转发给 AdSourceAdapter 持有的委托对象。
 */
public class JsBridgeAdapter implements JsMessageChannel {

    public final AdSource bridge;

    /**
     * @param view 未使用
     */
    public JsBridgeAdapter(NovelLightBrowserView view, AdSource source) {
        this.bridge = source;
    }

    /**
     * The cast requires bridge to be an AdSourceAdapter: any other type throws ClassCastException,
     * and null throws NullPointerException.
     */
    @Override
    public String getName() {
        return ((AdSourceAdapter) bridge).source.getName();
    }

    /**
     * Action and parameter reach the wrapped source's report call unchanged.
     */
    @Override
    public void postMessage(String action, String param) {
        ((AdSourceAdapter) bridge).source.report(action, param);
    }
}
