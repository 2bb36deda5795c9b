package app.scheme.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.db.BookDataStore;
import app.novel.model.OnlineBookInfo;
import app.novel.reader.NovelBookInfo;
import app.novel.util.NovelUtils;
import app.novel.utils.NovelActivityUtils;
import app.reader.data2.ReaderManager;
import app.scheme.dispatch.util.AsyncTasks;

/**
 * The "novel" first-level scheme dispatcher: baiduboxapp://novel/ACTION?param={json} (the JSON may also come as
 * "params", or its keys as plain query parameters). Actions:
 * <ul>
 * <li>openReader {gid, name?, type?}: the reader at the book (its shelf position when it is on the shelf);</li>
 * <li>open {url?, title?} or {gid}: a novel web page in the light browser, else the book's detail page;</li>
 * <li>openDetail {gid}: the book's detail page;</li>
 * <li>showNovelToast {text}: a toast;</li>
 * <li>openNovelTab {tab: "shelf"/"bookshelf" or "store"/"bookstore"/"book_store"}: the novel home at that tab.</li>
 * </ul>
 * Results: status 0 when done, 202 for missing or bad parameters, 302 for an unknown action, 201 with no action.
 */
public class NovelSchemeDispatcher extends SchemeHandlerBase {

    public static final String NAME = "novel";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String from) {
        return null;
    }

    /** The request's parameters: "param" / "params" JSON, else its plain query parameters. */
    public static JSONObject paramsOf(AdRecord record) {
        for (String key : new String[]{"param", "params"}) {
            String text = record.getParam(key);
            if (!TextUtils.isEmpty(text)) {
                try {
                    return new JSONObject(text);
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        JSONObject json = new JSONObject();
        for (java.util.Map.Entry<String, String> e : record.params.entrySet()) {
            try {
                json.put(e.getKey(), e.getValue());
            } catch (JSONException ignored) {
                // plain keys
            }
        }
        return json;
    }

    /** Whether the action is one this dispatcher knows. */
    public static boolean isKnownAction(String action) {
        return "openReader".equals(action) || "open".equals(action) || "openDetail".equals(action)
                || "showNovelToast".equals(action) || "openNovelTab".equals(action);
    }

    @Override
    public boolean processRequest(Context context, AdRecord record, EventSink sink) {
        String action = record.getAction(false);
        if (TextUtils.isEmpty(action)) {
            if (!record.silent) {
                SchemeStatsReporter.reportError(record.uri, "no action");
            }
            record.result = AsyncTasks.createResult(null, 201);
            return false;
        }
        if (!isKnownAction(action)) {
            record.result = AsyncTasks.createResult(null, 302);
            return false;
        }
        JSONObject params = paramsOf(record);
        if (params == null) {
            record.result = AsyncTasks.createResult(null, 202);
            return false;
        }
        if (record.silent) {
            // only asked whether this would be handled
            return true;
        }
        boolean done;
        switch (action) {
            case "openReader":
                done = openReader(context, params);
                break;
            case "open":
                done = open(context, params);
                break;
            case "openDetail":
                done = openDetail(context, params.optString("gid"));
                break;
            case "showNovelToast":
                done = showToast(context, params.optString("text", params.optString("msg")));
                break;
            default:
                done = openTab(context, params.optString("tab"), record.source);
                break;
        }
        record.result = done ? AsyncTasks.wrapResult(sink, record, 0) : AsyncTasks.createResult(null, 202);
        return done;
    }

    public static boolean openReader(Context context, JSONObject params) {
        String gid = params.optString("gid");
        long id = NovelUtils.parseLongSafe(gid);
        if (context == null || id <= 0) {
            return false;
        }
        OnlineBookInfo stored = BookDataStore.getInstance().findByGid(id);
        String name = stored != null ? stored.novelName : params.optString("name");
        int type = stored != null ? stored.type : params.optInt("type", 2);
        NovelBookInfo book = new NovelBookInfo(String.valueOf(id), name, type, null,
                stored != null ? stored.readPosition : null);
        ReaderManager.getInstance(context).openFBReaderWithBook(context, book, false);
        return true;
    }

    public static boolean open(Context context, JSONObject params) {
        String url = params.optString("url");
        if (!TextUtils.isEmpty(url)) {
            if (context == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
                return false;
            }
            LightBrowserActivity.start(context, url, params.optString("title"));
            return true;
        }
        return openDetail(context, params.optString("gid"));
    }

    public static boolean openDetail(Context context, String gid) {
        long id = NovelUtils.parseLongSafe(gid);
        if (context == null || id <= 0) {
            return false;
        }
        Intent intent = new Intent(context, DiscoveryNovelDetailActivity.class);
        intent.putExtra("gid", String.valueOf(id));
        intent.putExtra("key_request_url", NovelActivityUtils.getDetailUrl() + "&type=detail");
        intent.putExtra("key_request_method", "post");
        intent.putExtra("key_request_postdata", "data=" + android.net.Uri.encode("{\"gid\":" + id + "}"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return false;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        return true;
    }

    /** The home tab a tab name means, or null for a name the home does not have. */
    public static NovelHomeActivity.Tab tabOf(String tab) {
        if (TextUtils.isEmpty(tab) || "shelf".equals(tab) || "bookshelf".equals(tab)) {
            return NovelHomeActivity.Tab.BOOKSHELF;
        }
        if ("store".equals(tab) || "bookstore".equals(tab) || "book_store".equals(tab)) {
            return NovelHomeActivity.Tab.BOOKSTORE;
        }
        return null;
    }

    public static boolean openTab(Context context, String tab, String from) {
        NovelHomeActivity.Tab target = tabOf(tab);
        if (context == null || target == null) {
            return false;
        }
        NovelHomeActivity.launch(context, from == null ? "scheme" : from, target);
        return true;
    }
}
