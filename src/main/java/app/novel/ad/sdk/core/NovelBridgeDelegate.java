package app.novel.ad.sdk.core;

import android.content.Context;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import org.json.JSONObject;

import app.browser.light.bridge.listener2.ActionListener;
import app.bus.runtime.main.handler.LocalEvent;

/**
 * What the novel SDK asks of its host through bridge.impl.NovelBridge: schemes and commands, and
 * the host side of its web pages.
 */
public interface NovelBridgeDelegate {
    JSONObject getExtraJson();

    void handleCommand(Context context, JSONObject command);

    boolean handleCommandUrl(Context context, String url);

    boolean isEnabled();

    void showView(LightBrowserWebView webView, LocalEvent event, int type);

    boolean handleScheme(Context context, String scheme, boolean inside);

    void bind(LightBrowserWebView webView, LocalEvent event, ActionListener listener);
}
