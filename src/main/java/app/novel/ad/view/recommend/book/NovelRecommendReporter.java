/*
 * Opens a recommended book's detail page and reports recommendation events. startDetailActivity
 * builds a POST request to the detail URL that carries the book's group id as JSON, then launches
 * the detail activity in a new task from the SDK context. reportRecommend puts the given cid, this
 * reporter's group id and the reader's current source id into an extra map and sends event 1053. A
 * lazily made shared instance is available, but the static helpers work on whatever reporter they
 * are given.
 */
package app.novel.ad.view.recommend.book;

import bridge.impl.NovelSdk;
import common.novel.base.util.stats.event.EventReporter;
import app.encoding.util.Utils;
import app.novel.utils.NovelActivityUtils;
import app.reader.data.ReaderHolder;
import app.reader.data2.ReaderDataHolder;
import novel.pay.preview.NovelEventReporter;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.novel.home.shelf.recommend.model.stats.NovelStatsTracker;
import sdk.core.novel.home.shelf.recommend.model.AdBookItem;

/**
 * 书籍推荐：打开详情页与上报统计
 */
public class NovelRecommendReporter {
    /**
     * Built once when the class loads, from the base URL plus a fixed query naming the detail
     * action.
     */
    public static final String DETAIL_URL = NovelActivityUtils.getBaseUrl()
            + "/detail?action=novel&type=detail";
    public static NovelRecommendReporter instance;
    public int pendingCount;
    public NovelStatsTracker statsTracker;
    public String groupId;

    public NovelRecommendReporter() {
        this.statsTracker = new NovelStatsTracker();
    }

    /**
     * 上报推荐事件
     */
    public final void reportRecommend(String action, String cid, boolean isHijack) {
        String sourceId = "";
        // The source id stays empty when no reader data is held.
        ReaderDataHolder holder = ReaderHolder.instance.getReaderData();
        if (holder != null) {
            sourceId = holder.sourceId;
        }
        Map<String, String> ext = new HashMap<String, String>();
        ext.put("cid", cid);
        ext.put("gid", groupId);
        ext.put("cpid", sourceId);
        // With no current from value, both sources fall back on the hijack flag: true gives
        // novel_hijack and false gives novel_encode. With a current value, preViewFrom takes that
        // value while logFrom uses DEFAULT_FROM.
        String preViewFrom = NovelEventReporter.getCurrentFrom();
        if (TextUtils.isEmpty(preViewFrom)) {
            preViewFrom = isHijack ? "novel_hijack" : "novel_encode";
        }
        String logFrom = NovelEventReporter.DEFAULT_FROM;
        if (TextUtils.isEmpty(NovelEventReporter.getCurrentFrom())) {
            logFrom = isHijack ? "novel_hijack" : "novel_encode";
        }
        // A show event gets an empty slot; any other action, such as click, uses bookdetail.
        String ubcLogSlot = "show".equals(action) ? "" : "bookdetail";
        EventReporter.reportEvent("1053", action,
                "book_recommend", ubcLogSlot, preViewFrom,
                logFrom, ext);
    }

    public static NovelRecommendReporter getInstance() {
        // The second check inside the lock stops a thread that waited there from replacing the
        // instance another thread just made.
        if (instance == null) {
            synchronized (NovelRecommendReporter.class) {
                if (instance == null) {
                    instance = new NovelRecommendReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Static forwarder so callers holding a reporter reference can open the page in one call.
     */
    public static void startDetail(NovelRecommendReporter reporter, AdBookItem item) {
        reporter.startDetailActivity(item);
    }

    public static void reportClick(NovelRecommendReporter reporter, String action, String bookId, boolean isHijack) {
        reporter.reportRecommend(action, bookId, isHijack);
    }

    public final void startDetailActivity(AdBookItem mNovelItem) {
        // A null item opens nothing and reports nothing here.
        if (null == mNovelItem) {
            return;
        }
        Intent intent = new Intent(NovelSdk.getContext(),
                DiscoveryNovelDetailActivity.class);
        JSONObject retJson = new JSONObject();
        // A JSONException is only printed, and the request is still built with whatever keys were
        // set.
        try {
            retJson.put("gid", mNovelItem.groupId);
            retJson.put("fromaction", NovelHomeActivity.sFromAction);
            retJson.put("frombox", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Post data has the form data= followed by the JSON text, e.g.
        // data={"gid":…,"fromaction":…,"frombox":true}.
        StringBuilder postDataSb = Utils.newBuilder("data=");
        postDataSb.append(retJson.toString());
        String postdata = postDataSb.toString();
        String novelTitle = mNovelItem.title;

        intent.putExtra("key_request_url", DETAIL_URL);
        intent.putExtra("key_request_method", "post");
        intent.putExtra("key_request_postdata", postdata);
        intent.putExtra("key_novel_title", novelTitle);
        intent.putExtra("key_need_params", true);
        // The toolbar setting lists a single tool id, giving {"toolids":["3"]}.
        JSONObject joIcon = new JSONObject();
        JSONArray jaIconID = new JSONArray();
        jaIconID.put("3");
        try {
            joIcon.put("toolids", jaIconID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("toolbaricons", joIcon.toString());
        // The activity is started from the SDK context rather than an activity, which Android
        // allows only with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NovelSdk.getContext().startActivity(intent);
    }

    public String bookOver;


}
