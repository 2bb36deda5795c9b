/*
 * Exposes Java objects to JavaScript in light browser web views and registers its scheme
 * dispatchers. Plugin interfaces are chosen by numeric ids read from an intent, looked up in the
 * static pluginClasses table, and built reflectively by createPluginInterface. processIntent then
 * adds each one under the name held in its class's public JAVASCRIPT_INTERFACE_NAME field.
 * createClient builds the main LightBrowserJsBridge, and its result is the object that
 * bindActionListener and bindHandler later configure. processIntent, createClient and onPageEvent
 * do nothing, or return null, when isViewAvailable fails.
 */
package app.jsbridge.storage;

import app.scheme.dispatch.ConfigManager2;
import app.scheme.dispatch.JsBridgeWrapper;
import app.scheme.dispatch.SchemeHandlerBase;
import app.scheme.dispatch.SchemeRouter;
import app.bus.runtime.main.handler.LocalEvent;
import app.browser.light.bridge.listener2.ActionListener;
import app.browser.light.bridge.listener2.ActionTag;
import app.browser.light.bridge.api.BrowserBridge;
import app.browser.light.bridge.api.Callback2;
import app.web.bridge.search.js.WebJsInterface;
import app.browser.light.bridge.presenter.WebClientHandler;
import feature.content.model.EncourageVideoData;
import app.discovery.novel.listener.NovelWebJsInterface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONArray;

public class LightBrowserPlugin implements BrowserBridge {

    // JS interface classes that can be injected by id
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, Class> pluginClasses = new HashMap();

    static {
        // processIntent can create only ids that have an entry in this table; any other id
        // resolves to null and is skipped.
        pluginClasses.put(9997, NovelWebJsInterface.class);
    }

    /**
     * Permission results are ignored.
     */
    @Override
    public void onRequestPermissionsResult(Object jsInterface, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void processIntent(Context context, BdSailorWebView webView, Intent intent) {
        // A null intent or an unavailable view skips all injection.
        if (isViewAvailable(webView) && intent != null) {
            String jsids = null;
            // The "jsids" extra wins. "bdsb_light_jsi_ids" is read only when "jsids" is missing or
            // empty.
            if (TextUtils.isEmpty(intent.getStringExtra("jsids"))) {
                jsids = intent.getStringExtra("bdsb_light_jsi_ids");
            } else {
                jsids = intent.getStringExtra("jsids");
            }

            if (!TextUtils.isEmpty(jsids)) {
                try {
                    // The extra is URL-decoded as UTF-8 and then parsed as a JSON array of ints,
                    // so "%5B9997%5D" decodes to "[9997]" and yields one id.
                    JSONArray arr = new JSONArray(URLDecoder.decode(jsids, "utf-8"));
                    if (arr.length() > 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            int index = arr.getInt(i);
                            // A null result, from an unregistered id or a failed construction,
                            // skips this id and the loop goes on.
                            WebJsInterface jsInterface = createPluginInterface(context, index, webView);
                            if (jsInterface != null) {
                                // getField throws if the class has no public field of this name.
                                // That exception lands in the catch below and abandons the
                                // remaining ids.
                                Field f = jsInterface.getClass().getField("JAVASCRIPT_INTERFACE_NAME");
                                if (f != null) {
                                    String jsInterfaceName = (String) f.get(jsInterface);
                                    if (!TextUtils.isEmpty(jsInterfaceName)) {
                                        // A null or empty interface name leaves this instance
                                        // unexposed.
                                        webView.addJavascriptInterface(jsInterface, jsInterfaceName);
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Any failure stops processing the remaining ids: bad encoding, invalid JSON,
                    // a non-int element or a missing field. Interfaces already added stay in
                    // place.
                    t.printStackTrace();
                }
            }
        }
    }

    @Override
    public Object createClient(Context context, BdSailorWebView webView, ActionTag tag, LocalEvent localEvent) {
        // Callers get no bridge at all when the view is null or fails the availability check.
        if (!isViewAvailable(webView)) {
            return null;
        }
        LightBrowserJsBridge bridge;
        if (tag != null) {
            bridge = new LightBrowserJsBridge(context, webView, null, tag);
        } else {
            bridge = new LightBrowserJsBridge(context, webView, null, null);
        }
        // The bridge is fully configured before its interface is handed to the page.
        bridge.setPrefix("light_");
        bridge.setType(EncourageVideoData.LIGHT);
        bridge.setEnabled(true);
        // The returned bridge is the object that bindActionListener and bindHandler expect; they
        // ignore any other type.
        webView.addJavascriptInterface(bridge.getJsInterface(localEvent), "Bdbox_android_utils");
        return bridge;
    }

    @Override
    public void bindActionListener(Object jsBridge, ActionListener actionListener) {
        // Objects that are not a LightBrowserJsBridge are silently ignored, and so are nulls.
        if (jsBridge instanceof LightBrowserJsBridge) {
            ((LightBrowserJsBridge) jsBridge).setListener(actionListener);
        }
    }

    @Override
    public void bindHandler(Object jsBridge, WebClientHandler requestHandler) {
        if (jsBridge instanceof LightBrowserJsBridge) {
            ((LightBrowserJsBridge) jsBridge).setRequestHandler(requestHandler);
        }
    }


    @Override
    public void checkRouter(SchemeRouter handler, Callback2<Boolean> callback2) {
        // callback2 is wrapped together with this plugin. When handler is null, the wrapper is
        // never registered and nothing invokes the callback here.
        JsBridgeWrapper wrapper = new JsBridgeWrapper(new RouteCallback(this, callback2));
        if (handler != null) {
            handler.registerDispatcher("browser", wrapper);
        }
    }

    @Override
    public SchemeHandlerBase createBridge(LightBrowserView webView) {
        // The dispatcher is registered under "ubc" only when the view has a scheme router, but it
        // is returned either way.
        ConfigManager2 mUbcCallback = new ConfigManager2();
        if (webView != null && webView.getSchemeRouter() != null) {
            webView.getSchemeRouter().registerDispatcher("ubc", mUbcCallback);
        }
        return mUbcCallback;
    }

    public final boolean isViewAvailable(BdSailorWebView webView) {
        // A null view counts as unavailable. Otherwise the result is the negation of the view's
        // own check.
        return webView != null && !webView.NCJhUlĀNCJhUlܹĀ();
    }

    @Override
    public void onPageEvent(Context context, BdSailorWebView webView, LocalEvent localEvent) {
        if (!isViewAvailable(webView)) {
            return;
        }
        // Each page event adds both interfaces again under the same fixed names, with new
        // instances every time.
        webView.addJavascriptInterface(new AnimatorCallbackAdapter(webView).createActionCallback(localEvent), "Bdbox_android_send_intent");
        webView.addJavascriptInterface(new NovelWebJsInterface(context, webView), "Bdbox_android_novel");
    }

    /**
     * Being static and synchronized, concurrent calls are serialized on the class lock. The result
     * is null for an unregistered id or any reflective failure.
     */
    public synchronized static WebJsInterface createPluginInterface(Context context, int jsid, BdSailorWebView webView) {
        Class clazz = pluginClasses.get(jsid);
        if (clazz == null) {
            return null;
        }

        WebJsInterface jsInterface = null;

        try {
            // Loading by name of an already-loaded class goes through the caller's class loader; a
            // failure is printed and null is returned.
            Class jsInterfaceClass = Class.forName(clazz.getName());
            Constructor constructor = null;
            Class[] paramsList = new Class[]{Context.class, BdSailorWebView.class};
            // Light browser views are passed to a LightBrowserWebView constructor
            if (webView instanceof NgWebView && ((NgWebView) webView).KFAizďKFAizಃď() instanceof LightBrowserWebView) {
                paramsList[1] = LightBrowserWebView.class;
            }
            // When the type was switched, the constructor receives the LightBrowserWebView
            // obtained from the NgWebView; otherwise it receives the view itself.
            Object[] params = new Object[]{context, paramsList[1] == LightBrowserWebView.class ? ((NgWebView) webView).KFAizďKFAizಃď() : webView};

            try {
                // getConstructor matches exact parameter types, so the class needs a public
                // constructor with exactly the chosen signature, or the result is null.
                constructor = jsInterfaceClass.getConstructor(paramsList);
                try {
                    jsInterface = (WebJsInterface) constructor.newInstance(params);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return jsInterface;
    }

}
