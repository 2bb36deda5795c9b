/*
 * Result listener for a shelf action. execute posts message code 4 to the shelf tab's cache
 * handler, and onSuccess receives a CachedText whose type chooses which screen to open. Type
 * "detail" starts DiscoveryNovelDetailActivity with a POST request built from the item's savedAt
 * time. Type "content" opens DiscoveryThirdNovelDetailActivity at the URL held in label, after
 * adding frombox to its data parameter. Any other type, or a null result, starts nothing.
 */
package app.novel.bookshelf.tasks;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

import app.encoding.util.Utils;
import app.novel.model.CachedText;
import app.novel.util2.ReaderUtils;
import app.novel.utils.NovelActivityUtils;
import app.novel.sync.AdTaskHolder.ResultListener;

/** Opens the detail page for a book shelf action. */
public class ShelfActionListener implements ResultListener {

    public final NovelBookShelfTab bookShelfTab;

    public ShelfActionListener(NovelBookShelfTab owner) {
        this.bookShelfTab = owner;
    }

    @Override
    public void onSuccess(Object bookInfo) {
        // The cast throws if the result is not a CachedText. A null result passes the cast and is
        // ignored by the check below.
        CachedText bookInfo1 = (CachedText) bookInfo;
        if (bookInfo1 != null) {
            if (!TextUtils.isEmpty(bookInfo1.type)
                    && bookInfo1.type.equals("detail")) {
                // savedAt goes to buildPostData, and its result becomes the POST body in the form
                // data=<post data>.
                long savedAt = bookInfo1.savedAt;
                String url = NovelActivityUtils.getDetailUrl() + "&type=detail";
                String involvement = Utils.newBuilder("data=")
                        .append(NovelBookShelfTab.buildPostData(this.bookShelfTab, savedAt)).toString();
                // The extras tell the activity to POST that body to the detail URL. CLEAR_TOP
                // closes activities above an existing instance, and NEW_TASK lets the tab context
                // start it even when that context is not an activity.
                Intent detailIntent = new Intent(NovelBookShelfTab.getTabContext(this.bookShelfTab),
                        DiscoveryNovelDetailActivity.class);
                detailIntent.putExtra("key_request_url", url);
                detailIntent.putExtra("key_request_method", "post");
                detailIntent.putExtra("key_request_postdata", involvement);
                detailIntent.putExtra("key_novel_title", "\u4e66\u7c4d\u8be6\u60c5");
                detailIntent.putExtra("key_need_params", true);
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NovelBookShelfTab.getTabContext(this.bookShelfTab).startActivity(detailIntent);
            } else if (!TextUtils.isEmpty(bookInfo1.type)
                    && bookInfo1.type.equals("content")) {
                // An empty label means there is no URL to open, so nothing starts.
                if (!TextUtils.isEmpty(bookInfo1.label)) {
                    String url = bookInfo1.label;
                    // add the frombox flag to the data parameter
                    try {
                        // Example: for a data value of {"id":1}, the JSON gains "frombox":true,
                        // and the URL-encoded old value is replaced by the URL-encoded new JSON.
                        // The replace only changes the URL when URLEncoder's output matches the
                        // text in the URL exactly. A missing data parameter or invalid JSON throws
                        // here; the exception is printed and the original URL is used.
                        String data = Uri.parse(url).getQueryParameter("data");
                        data = URLDecoder.decode(data, "UTF-8");
                        JSONObject object = new JSONObject(data);
                        object.put("frombox", true);
                        String encoded = object.toString();
                        url = url.replace(URLEncoder.encode(data), URLEncoder.encode(encoded));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Whichever URL resulted, edited or original, is processed and then passed as
                    // the start URL extra.
                    url = ReaderUtils.processText(url);
                    Intent intent = new Intent(NovelBookShelfTab.getTabContext(this.bookShelfTab),
                            DiscoveryThirdNovelDetailActivity.class);
                    intent.putExtra("bdsb_light_start_url", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NovelBookShelfTab.getTabContext(this.bookShelfTab).startActivity(intent);
                }
            }
        }
    }

    @Override
    public void execute() {
        // execute only queues message code 4 on the tab's cache handler; the work happens when
        // that handler receives it.
        Message message = Message.obtain(
                NovelBookShelfTab.getCacheHandler(this.bookShelfTab), 4);
        message.sendToTarget();
    }
}
