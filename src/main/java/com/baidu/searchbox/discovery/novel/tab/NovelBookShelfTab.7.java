package com.baidu.searchbox.discovery.novel.tab;

import app.novel.util.NovelUtils;
import bridge.impl.NovelSdk;
import core.framework.base.runtime.cache.BookInfo;
import core.framework.base.runtime.listener.RequestCallback;
import app.novel.ui.list.shelf.pull.ScrollListener;
import core.framework.base.view.runtime.event.TrackingEvent;
import app.novel.reader.ChapterCatalogManager;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelPrefs;
import app.novel.utils.NovelActivityUtils;
import novel.novel.sdk.book.model.AdInfo;
import app.novel.model.CardContent;
import app.novel.model.OfflineBookInfo;
import app.novel.model.OnlineBookInfo;
import app.novel.model.WelfareInfo;
import app.download.provider.CacheKeyUtil;
import app.download.provider.DownloadRequester;
import app.discovery.novel.listener.NovelLogger;
import app.discovery.novel.listener.NovelStatsReporter;
import novel.novel.sdk.shelf.data.ShelfItemData;
import novel.newuser.task.NewUserTask;
import novel.newuser.task.NovelNewUserManager;
import app.novel.bookfree.BookShelfManager;
import app.novel.bookfree.ShelfActionListener;
import novel.novel.sdk.shelf.data.offline.OfflineBookManager;
import app.novel.bookshelf.tasks.ShelfRefreshRunnable;
import novel.novel.sdk.ui.adapter.data.ShelfAdapter;
import app.toast.ui.ToastHelper;
import novel.novel.sdk.ui.manager.DownloadStateHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import java.io.File;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;

/**
 * Bookshelf tab that handles offline download actions, shelf stats and the cloud-sync login guide,
 * and refreshes the shelf whenever it is selected.
 */
public class NovelBookShelfTab extends NovelTab implements ShelfActionListener, NovelBaseShelfItemView.ItemListener, View.OnClickListener, ScrollListener, RequestCallback, NovelShelfListHeadView.HeadListener {
    /**
     * Static and volatile so other threads and instances see the latest value; it is set to true
     * on every tab selection, even before shelf data has loaded.
     */
    public static volatile boolean isShelfForeground = false;
    public NovelShelfListHeadView headView;
    public boolean isEditMode;
    public Context shelfContext;
    public DownloadRequester bookDao;
    public boolean refreshPending = false;
    public boolean isDataLoaded = false;
    public LinearLayout cloudSyncBanner;
    public Handler uiHandler = new UiMessageHandler(this);
    public UpdateThread callback;
    public ShelfAdapter shelfAdapter;
    public ShelfScrollListener scrollListener;

    /**
     * Acts on the offline book whose groupId equals j, based on its download status. Status 0 or
     * below, or a missing book, does nothing. Every action also needs a positive downloadId.
     */
    public void handleBookAction(long j) {
        ShelfItemData bookInfo;
        List<OfflineBookInfo> items = OfflineBookManager.getInstance().getOfflineBooks();
        BookInfo bookInfo2 = null;
        // There is no break, so if several books share the groupId, the last one wins.
        for (OfflineBookInfo offlineBookInfo : items) {
            if (j == offlineBookInfo.groupId) {
                bookInfo2 = offlineBookInfo;
            }
        }
        BookInfo bookInfo3 = bookInfo2;
        if (bookInfo3 == null) {
            return;
        }
        int i = bookInfo3.downloadStatus;
        if (i > 0) {
            long j2 = bookInfo3.downloadId;
            // Download state is reset before the status branch, so it is reset even when a branch
            // later stops on a network error.
            DownloadStateHolder.INSTANCE.resetState();
            // Status 192 cancels the download. Statuses 193 and 195 need the network and restart
            // the download. Any other positive status opens the reader. Every branch except 192
            // marks the item with downloadState 1.
            if (i != 192) {
                if (i != 193) {
                    if (i != 195) {
                        if (j2 > 0) {
                            int findShelfIndex = findShelfIndex(j2);
                            bookInfo = (ShelfItemData) shelfAdapter.getItems().get(findShelfIndex);
                            bookInfo.downloadState = 1;
                            shelfAdapter.notifyDataChanged(true);
                            bookDao.openReader(shelfContext, j2);
                        }
                    } else if (!NovelActivityUtils.isNetworkAvailable()) {
                        ToastHelper.make(shelfContext, R.string.novel_common_net_error).show(false);
                        return;
                    } else if (j2 > 0) {
                        int findShelfIndex2 = findShelfIndex(j2);
                        bookInfo = (ShelfItemData) shelfAdapter.getItems().get(findShelfIndex2);
                        bookInfo.downloadState = 1;
                        shelfAdapter.notifyDataChanged(true);
                        bookDao.startDownload(j2);
                    }
                } else if (!NovelActivityUtils.isNetworkAvailable()) {
                    ToastHelper.make(shelfContext, R.string.novel_common_net_error).show(false);
                    return;
                } else if (j2 > 0) {
                    int findShelfIndex3 = findShelfIndex(j2);
                    bookInfo = (ShelfItemData) shelfAdapter.getItems().get(findShelfIndex3);
                    bookInfo.downloadState = 1;
                    shelfAdapter.notifyDataChanged(true);
                    bookDao.startDownload(j2);
                }
                // Runs for every status except 192, unless an earlier branch returned because the
                // network was down.
                updateBookItemView();
            } else if (j2 > 0) {
                int findShelfIndex4 = findShelfIndex(j2);
                bookInfo = (ShelfItemData) shelfAdapter.getItems().get(findShelfIndex4);
                bookInfo.downloadState = 2;
                shelfAdapter.notifyDataChanged(true);
                // The item is marked with downloadState 2 before the cancel, and any running
                // update callback is stopped too.
                bookDao.cancelDownload(j2);
                if (callback != null) {
                    NovelBookShelfTab.UpdateThread.cancel(callback);
                }
            }
        }
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        NovelLogger.logDebugWithTag("NovelBookShelfTab", "onTabSelected");
        isShelfForeground = true;
        // Everything below needs the shelf data, so the first selection before loading only sets
        // the foreground flag.
        if (!isDataLoaded) {
            return;
        }
        updateListHeaderLayout(false);
        loadNovelTips();
        refreshWhenEnabled();
        if (refreshPending) {
            refreshPending = false;
        }
        WelfareInfo recommendConfig = BookShelfManager.getInstance().loadRecommendConfig(shelfContext);
        if (recommendConfig != null) {

            {
                CardContent cardContent = recommendConfig.actData;
                // A "show" event is sent only when the card or ad has non-empty text. An empty or
                // missing text sends nothing.
                if (!TextUtils.isEmpty(cardContent != null ? CardContent.textOf(cardContent) : "")) {
                    CardContent cardContent1 = recommendConfig.actData;
                    NovelStatsReporter.reportShelfEvent("show", cardContent1 != null ? (CardContent.textOf(cardContent1)) : "");
                }
            }
            {
                AdInfo adInfo = recommendConfig.adInfo;
                if (!TextUtils.isEmpty(adInfo != null ? AdInfo.textOf(adInfo) : "")) {
                    AdInfo adInfo1 = recommendConfig.adInfo;
                    NovelStatsReporter.reportShelfEvent("show", adInfo1 != null ? AdInfo.textOf(adInfo1) : "");
                }
            }
        }
        loadShelfInfo();
        // The refresh runs one second later on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new ShelfRefreshRunnable(this), 1000L);
        String string = NovelSdk.getContext().getSharedPreferences("pref_new_user", 0).getString("sync_result", "");
        JSONObject jSONObject = null;
        if (!TextUtils.isEmpty(string)) {
            try {
                jSONObject = new JSONObject(string);
            } catch (Exception e) {
                NovelLogger.logErrorWithTag("NovelSharedPrefHelper", e.getMessage());
            }
        }
        // A stored new-user sync result shows its task guide. If the result is empty or cannot be
        // parsed, pending tasks are checked instead.
        if (jSONObject != null) {
            NovelNewUserManager.getInstance().showTaskGuide(NewUserTask.fromJson(jSONObject));
        } else {
            NovelNewUserManager.getInstance().checkPendingTasks();
        }
        updateFreeTips();
        checkPresetNovel();
        if (isEditMode) {
            getHostActivity();
            NovelUtils.isEnabled();
            // The cloud-sync login entry is only reported while its guide has not been dismissed
            if (BookShelfManager.getInstance().getItemCount() > 0
                    && !NovelSdk.getContext().getSharedPreferences("novel_one_time_flags", 0)
                    .getBoolean("cloud_sync_guide_closed", false)) {
                TrackingEvent.reportEvent(getStatPage(), "show", "shelf", "shelf_login", null, null, null);
            }
        }
    }

    /**
     * Returns true only when updateTime is positive, the hashed groupId/updateTime key is not in
     * set, and the progress has changed. needNew is set to 1 whenever the first two conditions
     * hold, whatever the progress result.
     */
    public final boolean tryPromptForBook(OnlineBookInfo onlineBookInfo, Set<String> set) {
        ShelfAdapter shelfAdapter;
        if (onlineBookInfo != null && (shelfAdapter = this.shelfAdapter) != null && shelfAdapter.getItems() != null) {
            long j = onlineBookInfo.groupId;
            try {
                String makeHashedKey = NovelPrefs.makeHashedKey(String.valueOf(j), String.valueOf(onlineBookInfo.updateTime));
                if (onlineBookInfo.updateTime > 0 && !set.contains(makeHashedKey)) {
                    boolean isProgressChanged = BookShelfManager.getInstance().isProgressChanged(onlineBookInfo);
                    onlineBookInfo.needNew = 1;
                    return isProgressChanged;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.novel_cloud_sync_login || id == R.id.novel_cloud_sync_hint) {
            Intent intent = new Intent(getHostActivity(), ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1004);
            intent.putExtra("LOGIN_SOURCE", "novel_yuntongbu");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(268435456);
            NovelActivityUtils.startActivitySafely(getHostActivity(), intent);
        } else if (id == R.id.novel_cloud_sync_close) {
            SharedPreferences.Editor editor = NovelSdk.getContext()
                    .getSharedPreferences("novel_one_time_flags", 0).edit();
            // onTabSelected reads this one-time flag, and once it is set the login guide's show
            // event stops being reported.
            editor.putBoolean("cloud_sync_guide_closed", true);
            editor.apply();
            refreshShelfViews();
        }
        // The click event is reported for every click, including ids not matched above.
        TrackingEvent.reportEvent(getStatPage(), "click", "shelf", "shelf_login", null, null, null);
    }

    public final void openLocalBook(OfflineBookInfo offlineBookInfo) {
        if (offlineBookInfo != null && offlineBookInfo.bookPath != null) {
            File file = new File(offlineBookInfo.bookPath);
            // "mounted" is the Environment.MEDIA_MOUNTED state. Without it the file cannot be
            // read, so a no-sdcard toast is shown instead.
            if (!Environment.getExternalStorageState().equals("mounted")) {
                ToastHelper.make(shelfContext, R.string.novel_common_no_sdcard).show(false);
            } else if (!file.exists() || !file.isFile() || !file.canRead()) {
                ToastHelper.make(shelfContext, R.string.novel_init_fail).show(false);
            } else {
                NovelBookInfo novelBookInfo = new NovelBookInfo(String.valueOf(offlineBookInfo.groupId), CacheKeyUtil.keyFor(offlineBookInfo.novelName), offlineBookInfo.type, offlineBookInfo.readPosition, null, Uri.fromFile(file).getPath(), offlineBookInfo.fileSize, offlineBookInfo.downloadId);
                novelBookInfo.pages = offlineBookInfo.getPageCount();
                novelBookInfo.downloadInfo = offlineBookInfo.downloadInfo;
                // The JSON is built after pages and downloadInfo are set so that it includes them.
                novelBookInfo.json = novelBookInfo.toJson();
                ChapterCatalogManager.getInstance().setCurrentChapter(getHostActivity(), novelBookInfo, false);
                ((Activity) getHostActivity()).overridePendingTransition(0, 0);
            }
        }
    }

    private static class ShelfTimestamps {
        public long lastCheckTime;
        public long lastRefreshTime;

        private ShelfTimestamps() {
        }
    }
}
