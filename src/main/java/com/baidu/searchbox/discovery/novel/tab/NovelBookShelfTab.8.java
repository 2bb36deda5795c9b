package com.baidu.searchbox.discovery.novel.tab;

import novel.app.main.common.adapter.shelf.ShelfAdapter;
import app.tts.config.PrefsManager;
import app.novel.reader.DownloadUtils;
import app.novel.model.OfflineBookInfo;
import app.novel.model.OnlineBookInfo;
import app.novel.reader.NovelAdHelper;
import app.novel.sync.WelfareTask;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.discovery.novel.listener.NovelLogger;
import app.novel.bookshelf.tasks.BookShelfDataCallback;
import app.novel.bookshelf.tasks.BookShelfDataJsonCallback;
import app.novel.bookshelf.tasks.ShelfDataCallback;
import app.novel.db.BookDataStore;
import app.novel.bookfree.BookShelfManager;
import app.novel.bookfree.ShelfActionListener;
import novel.app.main.shelf.core.preset.PresetNovelState;
import app.novel.reader2.ViewUtils;
import app.ubc.flow.UnionFlowWrapper;
import app.cache.book.BookInfo;
import app.net.request.delegate.PickerDismissListener;
import bridge.impl.NovelSdk;
import app.novel.util.NovelUtils;
import novelsdk.core.lib.ui.util.common.NovelTrackingHelper;
import app.novel.ui.list.shelf.pull.PullRecyclerView;
import app.encoding.util.Utils;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.example.novelaarmerge.R;
import java.util.ArrayList;
import java.util.HashMap;

public class  NovelBookShelfTab extends NovelTab implements ShelfActionListener,
        NovelBaseShelfItemView.ItemClickListener, View.OnClickListener,
        PullRecyclerView.ScrollListener, PickerDismissListener,
        NovelShelfListHeadView.HeadViewListener {

    public Context context2;

    public RecyclerView shelfRecyclerView;

    public PullRecyclerView pullRefreshLayout;

    public ShelfAdapter shelfAdapter;

    public BdBaseImageView maleIcon;

    public HashMap<Long, Long> bookPositionMap = new HashMap<Long, Long>();

    /**
     * Pairs a group id with its update time for one refresh pass.
     */
    private static class ShelfTimestamps {
        public long bookId;

        public long lastRefreshTime;
    }

    public UnionFlowWrapper hintText;

    public TextView statusView, badgeView2;

    /**
     * 更新界面有关的进度指示
     */
    public final void updateItemProgress(OfflineBookInfo bi, int errorCode) {
        if (bi == null) {
            return;
        }
        String percent = NovelUtils.formatPercent(0);
        long total = (bi.totalSize);
        // A zero total size keeps the formatted zero percent and avoids dividing by zero for a
        // book whose size is not known yet.
        if (total != 0) {
            double ratio = (double) bi.downloadedSize / total;
            percent = NovelUtils.formatPercent(ratio);
        }
        int progress = 0;
        try {
            // The formatted percent must parse as a plain integer. If it does not, the method
            // returns before any item data or view is touched.
            progress = Integer.parseInt(percent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // The suffix is appended only after parsing, because the suffixed text would no longer
        // parse. For example, 512 of 2048 gives a ratio of 0.25 before formatting.
        percent = Utils.newBuilder(percent)
                .append(context2.getResources().getString(R.string.novel_percent))
                .toString();
        String speedString = BookShelfManager.getInstance().getDownloadSpeedText(
                bi.groupId, bi.downloadedSize, errorCode);
        // 更新对象下载速度等
        if (null != shelfAdapter) {
            for (NovelBookShelfItemInfo info : shelfAdapter.getItems()) {
                if (info.gid == bi.groupId) {
                    // Code 200 puts the item into the processing state, with progress 100 and no
                    // speed label. Any other code shows the live percent, speed and progress.
                    if (errorCode == 200) {
                        int dlState = bi.downloadState;
                        if (dlState == 4 && dlState == -1) {
                            break;
                        }
                        info.downloadStatus = 0;
                        info.statusText = getContext().getResources().getString(
                                R.string.novel_processing);
                        info.progressLabel = null;
                        info.downloadProgress = 100;
                        info.downloadStatus = 0;
                    } else {
                        info.statusText = percent;
                        info.progressLabel = speedString;
                        info.downloadProgress = progress;
                    }

                    // Only the first item whose gid matches is updated, so a later item with the
                    // same gid keeps its old values.
                    break;
                }
            }
        }

        RecyclerView.Adapter adapter = shelfRecyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        // Adapter data and visible rows are updated separately. Rows that are not linear item
        // views, including null children, fail the instanceof check and are skipped.
        for (int i = 0; i < itemCount; ++i) {
            View itemView = shelfRecyclerView.getChildAt(i);
            if (itemView instanceof NovelLinearBookShelfItemView) {
                NovelLinearBookShelfItemView linearItem = (NovelLinearBookShelfItemView) itemView;
                if (linearItem.getGroupId() != bi.groupId) {
                    continue;
                }

                if (errorCode == 200) {
                    int dls = bi.downloadState;
                    // With code 200, only download states 3, 1 and 2 are pushed to the row. Other
                    // states leave the row unchanged.
                    if (dls == 3 || dls == 1 || dls == 2) {
                        DownloadUtils.logDebug("NovelBookShelfTab", "updateData", Utils.newBuilder("update Item " +
                                "UI State ").append(bi.downloadState).toString());

                        linearItem.setDownloadState(0, bi.downloadState);
                    }
                } else {
                    linearItem.setPercentText(percent);
                    linearItem.setSpeedText(speedString);
                    linearItem.setProgress(progress);
                }
            }
        }
    }

    /**
     * 更新数据
     */
    public final void refreshShelfData() {
        NovelLogger.logDebugWithTag("NovelBookShelfTab", "refresh()");
        ArrayList<OnlineBookInfo> onlineBookList = BookDataStore.getInstance()
                .getOnlineBooks();
        ArrayList<OfflineBookInfo> offlineBookList = BookDataStore.getInstance()
                .getOfflineBooks();
        ArrayList<ShelfTimestamps> dataList = new ArrayList<ShelfTimestamps>();
        ArrayList<Long> bookIdList = new ArrayList<Long>();
        for (int i = 0; i < onlineBookList.size(); i++) {
            BookInfo bi = onlineBookList.get(i);
            ShelfTimestamps timestamps = new ShelfTimestamps();
            timestamps.bookId = bi.groupId;
            timestamps.lastRefreshTime = bi.updateTime;
            dataList.add(timestamps);//把网络书的时间更新时间加入到dataList
            bookIdList.add(bi.groupId);//bookid信息加入到bookIdList
        }
        for (int i = 0; i < offlineBookList.size(); i++) {
            BookInfo bi = offlineBookList.get(i);
            // Online books are listed first. An offline book is added only when its group id is
            // not already listed, so a book held in both stores keeps its online update time.
            if (!bookIdList.contains(bi.groupId)) {//本地书籍是否与网络书籍重复
                // 只加入本地存在，而远程不存在的书籍
                ShelfTimestamps timestamps = new ShelfTimestamps();
                timestamps.bookId = bi.groupId;
                timestamps.lastRefreshTime = bi.updateTime;
                dataList.add(timestamps);//变成网络书和本地书籍更新的时间列表dataList

            }
        }

        long[] updateData = new long[dataList.size()];//更新数据更新存放在数组

        // The map is rebuilt on every refresh and maps group id to last update time, so books gone
        // from both stores drop out.
        if (bookPositionMap != null) {
            bookPositionMap.clear();
        } else {
            bookPositionMap = new HashMap<Long, Long>();
        }

        for (int i = 0; i < dataList.size(); i++) {
            updateData[i] = dataList.get(i).bookId;
            // A repeated group id overwrites the earlier entry, so the last update time wins.
            bookPositionMap.put(dataList.get(i).bookId, dataList.get(i).lastRefreshTime);
        }

        // Welfare data is requested with isRefresh false before the shelf sync starts.
        loadWelfareData2(false);
        loadShelfUpdateData2();
    }

    /**
     * 加载书架数据
     */
    public void loadShelfUpdateData2() {
        NovelLogger.logDebugWithTag("NovelBookShelfTab", "loadShelfUpdateData()");
        ArrayList<Long> bookIds = BookDataStore.getInstance().getBookIds();
        boolean isShowFreeBook = false;
        // Show the preset novel when the shelf is empty or holds only the preset book,
        // unless it has been added before.
        if (bookIds.size() == 0
                || (bookIds.size() == 1 && PresetNovelState.lastShownTime > 0 &&
                PresetNovelState.lastShownTime == bookIds.get(0))) {
            SharedPreferences sp = NovelSdk.getAppContext()
                    .getSharedPreferences("novel_one_time_flags",
                            Context.MODE_PRIVATE);
            // The flag lives in its own preference file. The preset book is offered only while
            // has_preset_novel is still false.
            isShowFreeBook = !sp.getBoolean("has_preset_novel", false);
        }
        // Recommendations come first only when no shelf value is stored for the current user id.
        boolean recommendFirst = TextUtils.isEmpty(PrefsManager.getPreferences("NOVEL_SP_BOOK_SHELF").getString(NovelTrackingHelper.getUserId(),
                ""));
        BookShelfDataCallback listener = new BookShelfDataCallback(this);
        ShelfDataCallback userDataListener =
                new ShelfDataCallback(this, recommendFirst);
        // The refresh time is saved and shown before the network check, so it changes even when
        // the sync is skipped.
        final String currentTime = ViewUtils.formatTime(System.currentTimeMillis());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getAppContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("novel_last_refresh_time", currentTime);
        editor.apply();
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setUpdateTime(currentTime);
        }

        // When offline, the pull refresh indicator is stopped and no sync request is sent.
        if (!NovelTrackingHelper.isOnline(context2)) {
            pullRefreshLayout.setRefreshing(false);
            return;
        }
        NovelAdHelper.syncShelf(context2, listener,
                userDataListener, isShowFreeBook,
                recommendFirst, "");
    }

    /**
     * 释放老数据
     */
    public final void releaseWelfareCard() {
        if (null != hintText) {
            final UnionFlowWrapper data = hintText;
            // The flow gets its final value before the wrapper is released. Clearing the field
            // makes a second call do nothing.
            if (data.flow != null) {
                String currdata = data.buildUnionJson("");
                data.flow.setValueWithDuration(currdata);
            }
            hintText.release();
            hintText = null;
        }
    }

    public final void loadWelfareData2(final boolean isRefresh) {
        NovelLogger.logDebugWithTag("NovelBookShelfTab", "loadWelfareData()");
        final NovelBaseTask welfareTask = new WelfareTask();
        BookShelfDataJsonCallback json_callback = new BookShelfDataJsonCallback(this, isRefresh);
        welfareTask.listener = json_callback;
        NovelLogger.logDebugWithTag("NovelBookShelfTab", "isRefreshWelfare=" + welfareTask.isRefresh());
    }

}
