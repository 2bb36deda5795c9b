/*
 * A broadcast receiver that turns a story page's download request into a pending chapter download
 * and opens the download list. handleDownload drops intents whose extras cannot be read and copies
 * region and from-action into shared static state. Unless the intent carries this process's
 * RANDOM_KEY, it then gates the request on a preference switch. A request for a book other than
 * the one NovelDownloadManager is currently downloading is refused with a toast. Otherwise a
 * BookInfo is built and stored as the manager's pending task when the book is not in the shelf,
 * and NovelDownloadListActivity is launched.
 */
package com.baidu.searchbox.story;

import sdk.base.lib.config.NovelConfig;
import app.webview.bridge.SailorWebViewUtils;
import app.novel.util.NovelUtils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import java.security.SecureRandom;
import java.util.concurrent.locks.ReentrantLock;

import app.novel.reader.ChapterLoadTask;
import novel.pay.preview.NovelEventReporter;
import app.lifecycle.ActivityTracker;
import app.toast.ui.ToastHelper;
import app.reader.data2.BookInfo;
import novel.download.manager.NovelDownloadManager;

import bridge.impl.AppContextHolder;

public class NovelCoreDownloadStoryReceiver extends android.content.BroadcastReceiver {
    // intents carrying this value skip the download switch check
    public static final long RANDOM_KEY;

    static {
        new ReentrantLock();
        boolean debug = NovelConfig.DEBUG;
        // Drawn once per process at class load, so a matching key can only come from code in the
        // same process that read this field.
        RANDOM_KEY = new SecureRandom().nextLong();
    }

    /**
     * True when the values mark the download as coming from source 2. Otherwise, null values
     * included, it is true only while an activity tracker exists and reports the app in the
     * foreground.
     */
    public static boolean isFromStoryDownload(ContentValues cv) {
        if (cv != null) {
            Integer fromKey = cv.getAsInteger("key_download_from");
            if (fromKey != null && fromKey.intValue() == 2) {
                return true;
            }
        }
        ActivityTracker tracker = AppContextHolder.activityTracker;
        if (tracker == null || !tracker.isForeground) {
            return false;
        }
        return true;
    }

    /**
     * Set on each handleDownload call, replacing the previous broadcast's context; the receiver
     * itself is handed to ChapterLoadTask.
     */
    public Context context = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        handleDownload(context, intent);
    }

    public void handleDownload(Context sContext, Intent intent) {
        // invalid becomes true only when extras exist and reading them throws; a missing bundle
        // counts as valid.
        boolean invalid = false;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                invalid = true;
                try {
                    // reading malformed extras throws; such intents are ignored
                    bundle.isEmpty();
                    invalid = false;
                } catch (Exception e) {
                }
            }
        }
        if (invalid) {
            return;
        }
        context = sContext;

        String displayUrl = intent.getStringExtra("display_url");
        String downloadUrl = intent.getStringExtra("download_url");
        String coverUrl = intent.getStringExtra("cover_url");
        String totalFileSize = intent.getStringExtra("filesize");
        String chapterTotalCount = intent.getStringExtra("totalchapter");
        String jsCard = intent.getStringExtra("card");
        String extra = intent.toURI();
        String cpsrc = intent.getStringExtra("cpsrc");
        String region = intent.getStringExtra("region");
        // An empty region leaves the previously stored global region in place.
        if (!TextUtils.isEmpty(region)) {
            NovelUtils.region = region;
        }
        String fromAction = intent.getStringExtra("fromaction");
        NovelEventReporter.setFromAction(fromAction);
        int downloadFrom = intent.getIntExtra("key_download_from", -1);
        // A missing key reads as -1, so such intents go through the switch check. The switch
        // defaults to true, so downloads proceed when no preference is stored.
        if (intent.getLongExtra("key_random", -1) != RANDOM_KEY) {
            // the host's switch for downloads started from story pages (prefs "novel_download_config")
            SharedPreferences sp = sContext.getSharedPreferences("novel_download_config", Context.MODE_PRIVATE);
            if (sp != null && !sp.getBoolean("download_story_switch", true)) {
                return;
            }
        }

        String file_name = intent.getStringExtra("filename");
        String extra_header =
                "Content-Disposition"
                        + '"' + "," + '"' + "attachment; filename=" + '"' + file_name + '"';
        SailorWebViewUtils.prepareWebView(context.getApplicationContext());
        String mGid = intent.getStringExtra("gid");

        String free = intent.getStringExtra("free");
        // Any value other than 1, including a missing one, counts as not in the shelf.
        int isInShelf = intent.getIntExtra("isInShelf", 0) == 1 ? 1 : 0;
        String novelAllowDownload = intent.getStringExtra("saveContent");
        String updateTime = intent.getStringExtra("updateTime");
        int downloadType = 1;
        // Type 2 only when saveContent is present and not "1"; a missing or empty value and "1"
        // both keep type 1.
        if (!TextUtils.isEmpty(novelAllowDownload) && !"1".equals(novelAllowDownload)) {
            downloadType = 2;
        }
        // Only one book downloads at a time: a different gid, compared ignoring case, is refused.
        // An empty current id or an empty gid lets the request through.
        if (!TextUtils.isEmpty(NovelDownloadManager.currentBookId)
                && !TextUtils.isEmpty(mGid)
                && !NovelDownloadManager.currentBookId.equalsIgnoreCase(mGid)) {
            ToastHelper.makeText(context, R.string.novel_downloading_toast_string).show(false);
            return;
        }
        BookInfo info = new BookInfo();
        info.gid = mGid;
        info.fileName = file_name;
        info.free = free;
        if (isInShelf == 0) {
            // Books already in the shelf clear any pending task, so none from an earlier request
            // remains.
            NovelDownloadManager.pendingTask = new ChapterLoadTask(this, info, downloadType);
        } else {
            NovelDownloadManager.pendingTask = null;
        }
        // Launched with the application context and the gid, whether or not a pending task was
        // set.
        NovelDownloadListActivity.launch(context.getApplicationContext(), mGid, "detail");
    }

}
