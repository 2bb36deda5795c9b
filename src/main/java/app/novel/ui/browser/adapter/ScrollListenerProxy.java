/*
 * Adapts a business-layer ScrollListener to the RouteCallback type, passing scroll offsets and
 * selection types straight through with no filtering or state.
 */
package app.novel.ui.browser.adapter;


import app.novel.ui.list.shelf.pull.ScrollListener;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import handler2.RouteCallback;

/**
 * 滚动监听
 * <p>
 * 将回调转发给业务层的 ScrollListener。
 */
public class ScrollListenerProxy extends RouteCallback {

    /**
     * Must be non-null, because both overrides call it without a check.
     */
    public final ScrollListener listener;

    /**
     * @param view     未使用
     * @param listener 业务层滚动监听
     */
    public ScrollListenerProxy(NovelLightBrowserWebViewWarpper view, ScrollListener listener) {
        this.listener = listener;
    }

    /** 滚动事件，转发给业务层 */
    @Override
    public void onScrolled(int dx, int dy, int x, int y) {
        listener.onScrolled(dx, dy, x, y);
    }

    /** 选中事件，转发给业务层 */
    @Override
    public void onSelect(int type) {
        listener.onSelect(type);
    }
}
