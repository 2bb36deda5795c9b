package app.discovery.novel.listener;

import com.baidu.browser.sailor.BdSailorWebView;
import android.content.Context;
public class NovelJsBridge2 {

    public String delegate;
    public String tag;

    public NovelJsBridge2(Context a0, BdSailorWebView a1) { // GEN
    }
    public NovelJsBridge2() { // GEN
    }
}
