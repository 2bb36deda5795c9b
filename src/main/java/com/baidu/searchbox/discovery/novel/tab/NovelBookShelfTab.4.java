package com.baidu.searchbox.discovery.novel.tab;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import bridge.impl.NovelSdk;
import app.novel.core.base.net.RequestDelegate;
import app.novel.core.ui.base.event.NovelEventBus;
import app.novel.detail.entry.NovelRecommendImpl;
import app.novel.detail.entry.NovelStatsCollector;
import com.baidu.searchbox.discovery.novel.tab.ShelfScrollListener;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import java.util.ArrayList;
import java.util.List;
import app.novel.ads.AdStateHolder;
import app.novel.model.OnlineBookInfo;
import reader.novel.core.logic.manager.NovelBookShelfGroupInfo;
import app.discovery.novel.listener.NovelBookShelfManager;
import app.novel.bookshelf.tasks.BookShelfTabCallback;
import app.novel.bookshelf.tasks.ShelfModeCallback;
import app.novel.shelf.group.ShelfGroupItemBase;
import reader.novel.core.logic.manager.group.ShelfGroupManager;
import app.novel.bookfree.BookShelfManager;
import app.novel.bookfree.ShelfActionListener;
import app.novel.util2.ReaderUtils;

/**
 * 小说书架页
 */
public class NovelBookShelfTab extends NovelTab implements ShelfActionListener, NovelBaseShelfItemView.ItemStateListener, View.OnClickListener, ShelfScrollListener, RequestDelegate, NovelShelfListHeadView.HeadRefreshListener {

    public BdBaseImageView headerIconView;
    public TextView headerTitleView;
    // 下载广播接收器是否已注册
    public boolean receiverRegistered;

    private static class ShelfTimestamps {
        public long lastSyncTime;
        public long lastRefreshTime;
    }

    @Override
    public void onAttachActivity(Activity activity) {
        mContext = activity;
        isAttached = true;

        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("com.baidu.searchbox.download.novel.BEGIN");
        downloadFilter.addAction("com.baidu.searchbox.download.COMPLETE");
        getContext().registerReceiver(downloadReceiver, downloadFilter);
        // Set only after registerReceiver returns, so the flag records a registration that
        // succeeded.
        receiverRegistered = true;

        NovelEventBus.register(this, NovelStatsCollector.class, new ShelfModeCallback(this));
        NovelEventBus.register(this, NovelRecommendImpl.class, new BookShelfTabCallback(this));
        ReaderUtils.bindListeners(this, this);
    }

    @Override
    public void onItemStateChanged(NovelBaseShelfItemView itemView, ShelfGroupItemBase itemInfo) {
        boolean isRecommendGroup = false;
        long groupId = -1L;

        if (itemInfo.getItemType() == 0) {
            // Only type 0 is cast to a group info. Casting any other type would throw.
            groupId = ((NovelBookShelfGroupInfo) itemInfo).gid;
        } else if (itemInfo.getItemType() == 2) {
            isRecommendGroup = true;
            // -2 is the group id used for the recommend group. Item types other than 0 and 2 keep
            // -1.
            groupId = -2L;
        }

        AdStateHolder.INSTANCE.clearState();
        startShelfEditActivity(isRecommendGroup, groupId, 1);
    }

    public final void refreshWhenEnabled() {
        // Refreshes only while a download is in progress. Otherwise it does nothing.
        if (BookShelfManager.getInstance().hasDownloading) {
            refreshShelf();
        }
    }

    /*
     * 如果书架中没有预置书籍，就添加进来
     * */
    public final synchronized void addPresetNovel(OnlineBookInfo book, ArrayList<OnlineBookInfo> allBooks) {
        boolean isExist = false;
        // 先判断是否存在
        if (allBooks != null && allBooks.size() > 0) {
            for (OnlineBookInfo prob : allBooks) {
                if (prob.bookId == book.bookId) {
                    isExist = true;
                    break;
                }
            }
        }
        // The list stays empty when the book is already on the shelf. reloadGroups still runs
        // below, just with no ids.
        List<String> recommendBookIds = new ArrayList<>();
        // 如果不存在就添加进来
        if (!isExist) {
            // 1、插入一个推荐组
            ShelfGroupManager.getInstance().ensureRecommendGroup();
            // 2、设置为推荐状态
            BookShelfManager.getInstance().saveRecommendState(book.bookId, true);
            recommendBookIds.add(String.valueOf(book.bookId));
            // 3、加入书籍
            book.contentType = 1;
            NovelBookShelfManager.getInstance(NovelSdk.getAppContext()).saveBookToShelf(book, false);
            // 4、 设置标志位初始化完毕
            SharedPreferences sharedPreferences = NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // apply() writes in the background, so a read straight after may not see it on disk
            // yet.
            editor.putBoolean("has_preset_novel", true);
            editor.apply();
        }
        // 5、 刷新推荐的书籍到推荐组
        ShelfGroupManager.getInstance().reloadGroups(recommendBookIds);
    }

}
