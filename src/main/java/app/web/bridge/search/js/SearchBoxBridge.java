package app.web.bridge.search.js;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;

import app.encoding.util.Utils;
import app.novel.ad.ThemeSupport;
import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;
import app.scheme.dispatch.SchemeRouter;
import app.web.bridge.scheme.util.PathParser;
import bridge.impl.AppContextHolder;

public class SearchBoxBridge extends JsBridgeBase implements ThemeSupport {

    public SearchBoxBridge(Context context, SchemeRouter dispatcher, EventSink callbackTask) {
        super(context, dispatcher, callbackTask);
    }

    /**
     * Hands a scheme starting with the scheme prefix to the router.
     *
     * @return whether the router handled the scheme; false for other input
     */
    public final boolean doSchemeDispatch(String source, String scheme) {
        if (!TextUtils.isEmpty(scheme) && scheme.startsWith(AdRecord.SCHEME_PREFIX)) {

            final AdRecord item = new AdRecord(Uri.parse(scheme), "inside");
            item.callerId = jsHandler.getKey();
            item.source = source;

            if (DEBUG) {
                Log.d("SearchBoxJsBridge", Utils.joinToBuilder("doSchemeDispatch scheme: ", scheme, " mCallbackHandler: ").append(callbackTask).toString());
            }

            String[] path = PathParser.splitPath(item.uri);
            if (path != null) {
                if (path.length == 2 && "browser".equals(path[0])
                        && "open".equals(path[1])) {
                    if (item.extras == null) {
                        item.extras = new HashMap<>();
                    }
                    item.extras.put("isBee", "1");
                }
            }
            return router.handle(getContext(), item, callbackTask);
        }
        return false;
    }

    /**
     * Posts the scheme to be dispatched on the main thread.
     *
     * @param scheme the scheme sent from js
     * @return always true
     */
    @JavascriptInterface
    public boolean dispatch(String scheme) {
        AppContextHolder.postTask(new SchemeDispatchTask(this, scheme));
        return true;
    }

}
