/*
 * Static helpers for starting book downloads and chapter preloads. One downloading flag is shared:
 * startDownloadById sets it, and ChapterPreloadCallback clears it through setDownloading.
 * startDownload reads its parameters from an ad response. It stops early on rapid repeats, on no
 * network, or when another book is already downloading. buildParams wraps an all-download flag and
 * passes it through UrlDispatcher.
 */
package app.novel.sdk.business.bookshelf.task;

import app.novel.sdk.business.util.helper.DbHelper;
import app.ads.adapter.model.AdResponse;
import bridge.impl.NovelSdk;
import app.novel.util.NovelUtils;
import app.novel.sdk.scheme.dispatch.UrlDispatcher;

import android.content.Context;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.download.payload.DownloadAction;
import app.download.payload.PayloadHeader;
import novel.download.manager.NovelDownloadManager;
import app.toast.ui.ToastHelper;
import app.reader.data.PiratedCatalogService;

public abstract class DownloadHelper {
    /**
     * Guards startDownloadById so only one preload runs at a time; it stays true until the
     * callback's onSuccess or onError resets it.
     */
    public static boolean downloading = false;

    public static void startDownload(Context context, AdResponse response) {
        JSONObject params = DbHelper.toJson(response);
        if (params == null) return;

        String downtype = params.optString("downtype");
        String from = params.optString("from");
        String gid = params.optString("gid");
        String cid = params.optString("cid");

        // Rate check with a 500 ms window via NovelUtils.isTooFrequent; a true result ends the
        // call silently, without a toast.
        if (NovelUtils.isTooFrequent(500L)) return;

        if (!DbHelper.isNetworkAvailable(context)) {
            ToastHelper.makeText(context, R.string.novel_net_error).show(false);
            return;
        }

        // Blocks only when both ids are non-empty and differ, ignoring case. For example, current
        // "B1" with gid "b1" proceeds, while current "B2" with gid "b1" shows the busy toast.
        if (!TextUtils.isEmpty(NovelDownloadManager.currentBookId)
                && !TextUtils.isEmpty(gid) && !NovelDownloadManager.currentBookId.equalsIgnoreCase(gid)) {
            ToastHelper.makeText(context, R.string.novel_downloading_toast_string).show(false);
            return;
        }

        NovelSdk.prepare();
        boolean isLoggedIn = NovelUtils.isEnabled();
        PayloadHeader payload = new PayloadHeader();
        NovelSdk.prepare();
        new DownloadAction("login", "native", "novel_download");
    }

    public static JSONObject buildParams(boolean z) {
        JSONObject params = new JSONObject();
        try {
            // true is stored as 1 and false as 0; the catch only logs, so the dispatch still runs.
            params.put("is_alldownload", z ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return UrlDispatcher.dispatch(params, 0);
    }

    public static void startDownloadById(String chapterId, String bookId) {
        // -1 marks a failed parse, so a non-numeric chapterId such as "abc" reaches the cid < 0
        // return, as does any negative number.
        long cid = -1;
        try {
            cid = Long.parseLong(chapterId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cid < 0) return;
        if (downloading) return;
        downloading = true;
        PiratedCatalogService.preloadPiratedCatalog(cid, new ChapterPreloadCallback(bookId, cid));
    }

    public static boolean setDownloading(boolean value) {
        downloading = value;
        return value;
    }


}
