package app.jsbridge.storage;

import com.baidu.browser.sailor.BdSailorWebView;
import app.bus.runtime.main.handler.LocalEvent;
import app.browser.light.bridge.listener2.ActionTag;
import app.browser.light.bridge.listener2.ActionListener;
import app.browser.container.presenter.webclient.RequestHandler;
import android.content.Context;
public class LightBrowserJsBridge {

    public LightBrowserJsBridge(Context a0, BdSailorWebView a1, /*?*/Object a2, ActionTag a3) { // GEN
    }
    public LightBrowserJsBridge(Context a0, BdSailorWebView a1, /*?*/Object a2, /*?*/Object a3) { // GEN
    }
    public LightBrowserJsBridge() { // GEN
    }
    public void setPrefix(String a0) { // GEN
        
    }
    public void setEnabled(boolean a0) { // GEN
        
    }
    public /*?*/Object getJsInterface(LocalEvent a0) { // GEN
        return null;
    }
    public static /*?*/Object setListener(ActionListener a0) { // GEN
        return null;
    }
    public static /*?*/Object setRequestHandler(RequestHandler a0) { // GEN
        return null;
    }
}
