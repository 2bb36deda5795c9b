package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ubc.flow.UnionFlowWrapper;
import bookapp.reader.common.net.request.RequestCallback;
import app.novel.shelf.recycler.ShelfRecyclerController;
import app.novel.ui.list.shelf.pull.PullRecyclerView;
import bookapp.reader.common.ui.util.runtime.ShelfStrings;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.example.novelaarmerge.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import app.download.provider.DownloadRequester;
import app.novel.model.OfflineBookInfo;
import app.novel.model.VideoConfigData;
import novel.sdk.core.shelf.base.LogHelper;
import app.novel.bookshelf.tasks.ShelfItemBase;
import novel.sdk.core.shelf.base.home.data.ShelfTabInfo;
import app.novel.bookfree.ShelfActionListener;
import app.novel.db.BookDataStore;
import app.model.data.BookshelfEconomicData;
import app.toast.ui.ToastHelper;

public class NovelBookShelfTab extends NovelTab implements ShelfActionListener,
        NovelBaseShelfItemView.ItemClickListener, View.OnClickListener,
        PullRecyclerView.ScrollListener,
        RequestCallback,
        NovelShelfListHeadView.HeadClickListener {
    public RecyclerView shelfRecyclerView;

    public PullRecyclerView pullRefreshLayout;

    public View cloudSyncLayout;

    public LinearLayout cloudSyncBanner;

    public boolean isEditMode;

    public ShelfRecyclerController shelfConfig;

    public TextView titleView;

    public DownloadRequester bookDao;

    public UnionFlowWrapper bookShelfModel;

    public NovelShelfListHeadView headView;

    public NovelShelfListHeadView listHeadView;

    public UpdateThread callback;

    public BdPagerTabHost pagerTabHost;

    public Context context2;

    public int lastCount = 0;

    public TextView badgeView2;

    public boolean isDataLoaded = false;

    public BdBaseImageView maleIcon;

    public FrameLayout containerLayout;

    public void onLoginEvent2(ShelfItemBase info) {
        LogHelper.logDebugWithTag("NovelBookShelfTab", "onLoginEvent()");
        if (info != null) {
            throw null;
        }
    }

    @Override
    public void onPause() {
        LogHelper.logDebugWithTag("NovelBookShelfTab", "onPause");
        isEditMode = false;
        releaseWelfareCard();
    }

    @Override
    public void onStop() {
        // This only clears the flag; the thread exits at its next loop check.
        if (callback != null) {
            UpdateThread.stopThread(callback);
        }
    }

    public final void dispatchToHome(ShelfTabInfo info) {
        // A null info is ignored, and the info is forwarded only when hosted in NovelHomeActivity.
        if (info != null) {
            Context context = getContext();
            if (context instanceof NovelHomeActivity) {
                ((NovelHomeActivity) context).onShelfTabInfo(info);
            }
        }
    }

    /**
     * Counts of zero or less return null rather than empty text, so callers must handle null.
     */
    public final String getUpdateText(int count) {
        if (count > 0) {
            return String.format(getContext().getResources().getString(R.string.novel_have_update),
                    Integer.valueOf(count));
        }
        return null;
    }

    /**
     * The tab is held weakly so queued messages do not keep it alive. Messages that arrive after
     * it is collected are dropped.
     */
    private static class UiMessageHandler extends Handler {
        public WeakReference<NovelBookShelfTab> tabRef;

        public UiMessageHandler(NovelBookShelfTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tabRef != null) {
                NovelBookShelfTab tab = tabRef.get();
                if (tab != null) {
                    // Any what other than 1, 3 and 4 falls to default, which refreshes the cloud
                    // sync with false and null.
                    switch (msg.what) {
                        case 1:
                            if (tab.getContext() != null) {
                                if (msg.obj instanceof VideoConfigData) {
                                    applyVideoConfig(tab, (VideoConfigData) msg.obj,
                                        msg.arg1 == 1);
                                }
                            }
                            break;
                        case 4:
                            if (msg.obj instanceof BookshelfEconomicData) {
                                showEconomicDialog((BookshelfEconomicData) msg.obj);
                            }
                            break;
                        case 3:
                            updateContainerLayout(tab, true);
                            break;
                        default:
                            refreshCloudSync(tab, false, null);
                    }
                }
            }
        }
    }

    private static class ShelfMessageHandler extends Handler {
        public WeakReference<NovelBookShelfTab> tabRef;

        public ShelfMessageHandler(NovelBookShelfTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tabRef != null) {
                NovelBookShelfTab tab = tabRef.get();
                if (tab != null) {
                    switch (msg.what) {
                        case 1:
                            // obj is cast without a check, so senders must pass an
                            // OfflineBookInfo. UpdateThread puts the download state in arg1.
                            dispatchRankItem(tab, (OfflineBookInfo) msg.obj, msg.arg1);
                            break;
                        case 2:
                            refreshShelf(tab);
                            break;
                        case 3:
                            updateBookItem(tab, (OfflineBookInfo) msg.obj, msg.arg1);
                            break;
                        case 4:
                            ToastHelper.makeText(getTabContext(tab),
                                    R.string.novel_common_net_error).show(true);
                            break;
                    }
                }
            }
        }
    }

    private static class ShelfScrollListener extends RecyclerView.OnScrollListener {
        public WeakReference<NovelBookShelfTab> tabRef = null;

        public ShelfScrollListener(NovelBookShelfTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            NovelBookShelfTab tab = tabRef.get();
            if (tab != null) {
                ImageView bgIv = getBackgroundView(tab);
                // The background moves up by exactly the list's scroll offset, e.g. an offset of
                // 120 gives a translationY of -120, so it scrolls with the content.
                int computeVerticalScrollOffset = recyclerView
                        .computeVerticalScrollOffset();
                if (bgIv != null) {
                    bgIv.setTranslationY(-computeVerticalScrollOffset);
                }
                Context context = tab.getContext();
                if (context instanceof NovelHomeActivity) {
                    ((NovelHomeActivity) context).onShelfScrolled(
                            Math.abs(computeVerticalScrollOffset), true);
                }
            }
        }
    }

    @Override
    public void onScrollChange(View view, int i, int i2, int i3, int i4) {
        // Only a zero or negative second value (a pull past the top) reaches the head view, and it
        // is negated, so -40 becomes an offset of 40.
        if (headView != null && i2 <= 0) {
            headView.setPullOffset(-i2);
        }
    }

    public void startPendingTask() {
        boolean isNoticeShown;
        // When the cloud sync banner is visible, the notice is judged by listHeadView; otherwise
        // by headView. Both statistics are sent only when that view is visible.
        if (cloudSyncBanner != null && cloudSyncBanner.getVisibility() == View.VISIBLE) {
            isNoticeShown = listHeadView != null
                    && listHeadView.getVisibility() == View.VISIBLE;
        } else {
            isNoticeShown = headView != null
                    && headView.getVisibility() == View.VISIBLE;
        }

        if (isNoticeShown) {
            sendShelfStatistic("show", "notice");
            sendShelfStatistic("show", "sign");
        }
    }

    /**
     * The old thread is only flagged to stop, so it finishes its current pass while the new one
     * starts.
     */
    public final void startUpdateThread() {
        if (callback != null) {
            UpdateThread.stopThread(callback);
            callback = new UpdateThread();
        } else {
            callback = new UpdateThread();
        }
        callback.start();
    }

    public void loadShelfInfo() {
        bookShelfModel = ShelfStrings.getInstance().createFlow("16");
    }

    private static class ShelfTimestamps {
        public long lastUpdateTime;
        public long lastRefreshTime;
    }

    class UpdateThread extends Thread {

        public boolean running = true;

        public boolean needsRefresh = true;

        public UpdateThread() {
            setName(ShelfStrings.buildThreadName("updateOfflineDowningNovel"));
        }

        public static void stopThread(UpdateThread thread) {
            thread.running = false;
        }

        // Polls the offline books every 500 ms while any of them still needs a refresh
        @Override
        public void run() {
            super.run();
            ArrayList<OfflineBookInfo> book_list = new ArrayList<OfflineBookInfo>();
            // The loop ends when stopThread clears running, when a pass finds nothing needing
            // another pass, or when the store returns no downloading books. running is only read
            // here, so a stop takes effect after the current pass and its sleep.
            while (needsRefresh && running) {
                book_list = BookDataStore.getInstance().getDownloadingBooks();
                int index = 0;
                // This is cleared at the start of every pass, so a single pass with no book in
                // state 190, 192, or 200 with a pending segment ends the loop.
                needsRefresh = false;
                int book_size = book_list.size();
                // An empty list exits before any message is posted, so neither the shelf refresh
                // (what 2) nor the lastCount update happens.
                if (book_size <= 0) {
                    break;
                }
                // index counts only the books in states 190, 192 and 193
                for (OfflineBookInfo book : book_list) {
                    int downloadStatus = book.downloadStatus;
                    if (downloadStatus == 190) {
                        needsRefresh = true;
                        getCacheHandler(NovelBookShelfTab.this).obtainMessage(1, 190, -1, book)
                                .sendToTarget();
                    } else if (downloadStatus == 200) {
                        // A book in state 200 keeps the loop running only while segStatus is 1, 2
                        // or 3. It is never counted in index.
                        if (book.segStatus == 3
                                || book.segStatus == 2
                                || book.segStatus == 1) {

                            needsRefresh = true;
                            getCacheHandler(NovelBookShelfTab.this).obtainMessage(1, 200, -1, book)
                                    .sendToTarget();
                        }
                        continue;
                    } else if (downloadStatus == 192) {
                        needsRefresh = true;
                        getCacheHandler(NovelBookShelfTab.this).obtainMessage(1, 192, -1, book)
                                .sendToTarget();
                    } else if (downloadStatus == 193) {
                        // State 193 is reported and counted, but on its own it does not keep the
                        // loop running.
                        getCacheHandler(NovelBookShelfTab.this).obtainMessage(1, 193, -1, book)
                                .sendToTarget();
                    } else if (downloadStatus == 194
                            || downloadStatus == 195
                            || downloadStatus == 196) {

                        // States 194 to 196 go to updateBookItem (what 3), always with arg1 195
                        // whatever the actual state. They are not counted.
                        getCacheHandler(NovelBookShelfTab.this).obtainMessage(3, 195, -1,
                                        book).sendToTarget();
                        continue;
                    } else {
                        continue;
                    }
                    index++;
                }
                // When no book needs another pass, a full shelf refresh is posted before the loop
                // exits.
                if (!needsRefresh) {
                    Message msg = new Message();
                    msg.what = 2;
                    getCacheHandler(NovelBookShelfTab.this).sendMessage(msg);
                }
                // A lastCount of 0 is read as unset, so the first pass only records index. After
                // that, a change posts a refresh; for example, a count going from 3 to 2 posts
                // what 2 and stores 2.
                if (getLastCount(NovelBookShelfTab.this) == 0) {
                    updateLastCount(NovelBookShelfTab.this, index);
                } else {
                    if (getLastCount(NovelBookShelfTab.this) != index) {
                        Message msg = new Message();
                        msg.what = 2;
                        getCacheHandler(NovelBookShelfTab.this).sendMessage(msg);
                        updateLastCount(NovelBookShelfTab.this, index);
                    }
                }

                // The sleep also follows the final pass, so the thread lingers 500 ms before the
                // loop condition ends it.
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
