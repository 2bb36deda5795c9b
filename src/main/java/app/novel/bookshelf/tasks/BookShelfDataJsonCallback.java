/*
 * Receives a WelfareInfo, stores it on the shelf manager, flattens its three optional parts into a
 * JSON object under a "welfare" root and saves that string. When the callback was built with
 * showSignInDone, it also queues a sign-in toast or a sign-in URL task on the UI thread. Every
 * onDataLoaded call, null input included, ends by posting message 3 to the tab's UI handler 300 ms
 * later; execute() posts message 2 at once.
 */
package app.novel.bookshelf.tasks;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import org.json.JSONObject;

import app.novel.bookfree.BookShelfManager;
import app.novel.sdk.data.NovelDataUtils;
import app.novel.model.CardContent;
import app.novel.model.RecordKey;
import app.novel.model.UserRelatedData;
import app.novel.model.WelfareInfo;
import app.novel.sync.AdTaskHolder.ResultListener;
import novelkit.base.common.ui.thread.util.UiThreadUtils;

public class BookShelfDataJsonCallback implements ResultListener {
    public final NovelBookShelfTab tab;
    /**
     * When true, onDataLoaded may queue a sign-in follow-up; when false it only stores and saves
     * the data.
     */
    public final boolean showSignInDone;

    public BookShelfDataJsonCallback(NovelBookShelfTab tab, boolean showSignInDone) {
        this.tab = tab;
        this.showSignInDone = showSignInDone;
    }

    @Override
    public void onDataLoaded(Object o) {
        WelfareInfo welfareInfo = (WelfareInfo) o;
        String welfareJson = "";
        // Assigned before the null check, so a null result also clears the manager's
        // recommendConfig.
        BookShelfManager.getInstance().recommendConfig = welfareInfo;
        if (welfareInfo != null) {
            try {
                JSONObject welfareObj = new JSONObject();
                if (welfareInfo.actData != null) {
                    CardContent card = welfareInfo.actData;
                    JSONObject actDataObj = new JSONObject();
                    actDataObj.put("user_text", card.text);
                    actDataObj.put("user_command", card.command);
                    actDataObj.put("user_type", card.type);
                    actDataObj.put("pic", card.pic);
                    welfareObj.put("actData", actDataObj);
                }
                if (welfareInfo.bookData != null) {
                    RecordKey record = welfareInfo.bookData;
                    JSONObject bookDataObj = new JSONObject();
                    bookDataObj.put("user_text", record.text);
                    // These keys reuse the names used for actData while taking their values from
                    // the record's author, cover and category fields.
                    bookDataObj.put("user_command", record.author);
                    bookDataObj.put("user_type", record.cover);
                    bookDataObj.put("title", record.title);
                    bookDataObj.put("book_id", record.category);
                    bookDataObj.put("coverImage", record.url);
                    welfareObj.put("bookData", bookDataObj);
                }
                if (welfareInfo.userRelatedData != null) {
                    UserRelatedData info = welfareInfo.userRelatedData;
                    JSONObject userDataObj = new JSONObject();
                    // The flag is stored as the string "1" or "0", not as a JSON boolean.
                    userDataObj.put("is_sign", info.isSign ? "1" : "0");
                    userDataObj.put("firstInfoTime", info.title);
                    userDataObj.put("firstInfoSuffix", info.landingUrl);
                    userDataObj.put("secondInfo", info.secondInfo);
                    userDataObj.put("button_text", info.source);
                    userDataObj.put("welfareType", info.adId);
                    userDataObj.put("welfare_command", info.extra);
                    welfareObj.put("userRelatedData", userDataObj);
                }
                // Absent parts are left out, so an info with all three parts null saves
                // {"welfare":{}}.
                JSONObject rootObj = new JSONObject();
                rootObj.put("welfare", welfareObj);
                welfareJson = rootObj.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            NovelDataUtils.saveWelfareData(welfareJson);
        }

        if (welfareInfo != null && showSignInDone) {
            UserRelatedData info = welfareInfo.userRelatedData;
            // A signed-in user gets the done toast; otherwise the URL task runs only when
            // getSignUrl() is non-empty, else nothing is queued.
            if (info != null && info.isSign) {
                UiThreadUtils.runOnUiThread(new SignInDoneToastRunnable(this));
            } else if (!TextUtils.isEmpty(welfareInfo.getSignUrl())) {
                UiThreadUtils.runOnUiThread(new SignInUrlRunnable(this, welfareInfo));
            }
        }
        Message msg = new Message();
        msg.what = 3;
        // Delayed 300 ms and sent even when welfareInfo is null.
        NovelBookShelfTab.getUiHandler(tab).sendMessageDelayed(msg, 300L);
    }

    @Override
    public void execute() {
        NovelBookShelfTab.getUiHandler(tab).obtainMessage(2).sendToTarget();
    }
}
