package com.baidu.searchbox.novel.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.download.ui.list.model.entry.item.ChapterItem;
import app.download.ui.list.model.entry.item.ChapterList;
import app.novel.download.list.callbacks.BatchActionClickListener;
import app.novel.download.list.callbacks.DownloadListScrollListener;
import app.novel.download.list.callbacks.DownloadRetryClickListener;
import app.novel.download.list.callbacks.FinishClickListener;
import app.novel.download.list.callbacks.ToggleSelectAllListener;
import app.novel.download.list.item.NovelDownloadListAdapter;
import app.novel.model.MutiDownloadBuyInfo;
import app.novel.util.NovelUtils;
import novel.download.manager.DownloadStatus2;
import novel.download.manager.NovelDownloadManager;
import novel.pay.preview.ChapterPurchaseView;

/**
 * Chapter list of one book for offline download: the chapters grouped by ranges, a select-all
 * header, the buy/download button and the VIP banner. Opened from the book detail
 * ("detail"), the reader settings ("reader_setting") and the download receiver.
 */
public class NovelDownloadListActivity extends FragmentActivity {
    public static final String TAG = "NovelDownloadListActivity";
    public static final String EXTRA_BOOK_ID = "gid";
    public static final String EXTRA_FROM = "from";

    /** State of the select-all header: whether everything is chosen and the group it acts on. */
    public static class HeaderState {
        public boolean selected;
        public ChapterList loading;
    }

    /** What the last buy-info request said about the book (its per-chapter ad ids). */
    public static class BuyInfoHolder {
        public Object adsById;
        public MutiDownloadBuyInfo buyInfo;
    }

    public String bookId;
    public String from;
    public RecyclerView recyclerView;
    public NovelDownloadListAdapter adapter;
    public View headerItem;
    public int headerHeight;
    public ImageView selectAllIcon;
    public TextView selectAllText;
    public TextView tipView;
    public TextView noticeView;
    public LoadingView stateView;
    public View errorView;
    public View coverView;
    public View actionView;
    public Button downloadButton;
    public View vipBannerButton;
    public ChapterPurchaseView payPopup;
    public final HeaderState chapterInfo = new HeaderState();
    public final BuyInfoHolder buyInfoHolder = new BuyInfoHolder();
    public DownloadStatus2 selectStatus = DownloadStatus2.STATUS_NO_CHECK;
    public boolean multiDownload;
    public boolean wholeBook;
    public boolean vipVisible;

    public static void launch(Context context, String gid, String from) {
        Intent intent = new Intent(context, NovelDownloadListActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, gid);
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openDownloadList(Context context, String gid, String from) {
        launch(context, gid, from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_download_list_activity);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        from = getIntent().getStringExtra(EXTRA_FROM);
        recyclerView = (RecyclerView) findViewById(R.id.novel_download_list_recycler);
        headerItem = findViewById(R.id.novel_download_list_header);
        selectAllIcon = (ImageView) findViewById(R.id.novel_download_list_select_all_icon);
        selectAllText = (TextView) findViewById(R.id.novel_download_list_select_all_text);
        tipView = (TextView) findViewById(R.id.novel_download_list_tip);
        noticeView = (TextView) findViewById(R.id.novel_download_list_notice);
        stateView = (LoadingView) findViewById(R.id.novel_download_list_loading);
        errorView = findViewById(R.id.novel_download_list_error);
        coverView = findViewById(R.id.novel_download_list_cover);
        actionView = findViewById(R.id.novel_download_list_action);
        downloadButton = (Button) findViewById(R.id.novel_download_list_download_btn);
        vipBannerButton = findViewById(R.id.novel_download_list_vip_banner);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NovelDownloadListAdapter(this, recyclerView);
        adapter.listHelper = new app.novel.download.list.callbacks.ActivityHolder(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new DownloadListScrollListener(this));
        findViewById(R.id.novel_download_list_back).setOnClickListener(new FinishClickListener(this));
        headerItem.setOnClickListener(new ToggleSelectAllListener(this));
        downloadButton.setOnClickListener(new BatchActionClickListener(this));
        errorView.setOnClickListener(new DownloadRetryClickListener(this));

        if (TextUtils.isEmpty(bookId)) {
            finish();
            return;
        }
        showChapterLoading(true);
        adapter.refresh(bookId);
    }

    public String getBookId() {
        return bookId;
    }

    /** The entry the list was opened from; it decides which chapters start selected. */
    public String onBeforeFinish() {
        return from;
    }

    public boolean isLoggedIn() {
        return NovelUtils.isEnabled();
    }

    public static String getBookIdFrom(NovelDownloadListActivity activity) {
        return activity.bookId;
    }

    public static RecyclerView getRecyclerView(NovelDownloadListActivity activity) {
        return activity.recyclerView;
    }

    public static NovelDownloadListAdapter getAdapter(NovelDownloadListActivity activity) {
        return activity.adapter;
    }

    public static HeaderState getChapterInfo(NovelDownloadListActivity activity) {
        return activity.chapterInfo;
    }

    public static View getHeaderItem(NovelDownloadListActivity activity) {
        return activity.headerItem;
    }

    public static void setHeaderHeight(NovelDownloadListActivity activity, int height) {
        activity.headerHeight = height;
    }

    public static View getActionView(NovelDownloadListActivity activity) {
        return activity.actionView;
    }

    public static TextView getNoticeView(NovelDownloadListActivity activity) {
        return activity.noticeView;
    }

    public static TextView getTipView(NovelDownloadListActivity activity) {
        return activity.tipView;
    }

    public static LoadingView getStateView(NovelDownloadListActivity activity) {
        return activity.stateView;
    }

    public static View getVipBannerButton(NovelDownloadListActivity activity) {
        return activity.vipBannerButton;
    }

    public static BuyInfoHolder getBuyInfoHolder(NovelDownloadListActivity activity) {
        return activity.buyInfoHolder;
    }

    public static ChapterPurchaseView getPayPopup(NovelDownloadListActivity activity) {
        return activity.payPopup;
    }

    public static void updateBuyInfo(NovelDownloadListActivity activity, MutiDownloadBuyInfo info) {
        activity.buyInfoHolder.buyInfo = info;
        activity.buildMenuItems();
    }

    public void onBuyInfoLoaded(NovelDownloadListActivity activity, MutiDownloadBuyInfo info) {
        updateBuyInfo(this, info);
    }

    public static void refreshData(NovelDownloadListActivity activity) {
        if (activity.adapter != null) {
            activity.adapter.refresh(activity.bookId);
        }
    }

    public static void onDownloadFinished(NovelDownloadListActivity activity) {
        if (activity.adapter != null) {
            activity.adapter.refreshDownloadState();
        }
        activity.buildMenuItems();
    }

    /** The download button says what pressing it does for the chosen chapters. */
    public void buildMenuItems() {
        ArrayList<ChapterItem> chosen = adapter != null ? adapter.getDownloadList() : null;
        String text = NovelDownloadManager.getDownloadButtonText(this, chosen, bookId, buyInfoHolder.buyInfo);
        downloadButton.setText(text);
        downloadButton.setEnabled(chosen != null && chosen.size() > 0);
    }

    public void reportSelectVipClick() {
        NovelUtils.sendNovelEvent("819", "click", "download_list", "select_vip");
    }

    public void setCoverVisibility(int visibility) {
        coverView.setVisibility(visibility);
    }

    public void setMultiDownloadFlag(boolean downloadedOnly) {
        this.multiDownload = !downloadedOnly;
    }

    public void showChapterLoading(boolean show) {
        stateView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            stateView.show();
        } else {
            stateView.hide();
        }
    }

    public void showErrorView(boolean show) {
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The header's check state follows the adapter's groups (all, some, none, all downloaded). */
    public void setSelectStatus(DownloadStatus2 status) {
        this.selectStatus = status;
        chapterInfo.selected = status == DownloadStatus2.STATUS_YES_CHECK;
        updateSelectAllIcon();
        buildMenuItems();
    }

    public void updateSelectAllIcon() {
        boolean all = selectStatus == DownloadStatus2.STATUS_YES_CHECK;
        selectAllIcon.setSelected(all);
        selectAllIcon.setEnabled(selectStatus != DownloadStatus2.STATUS_DOWNLOADED);
        selectAllText.setText(all ? R.string.novel_download_list_deselect_all : R.string.novel_download_list_select_all);
    }

    public void toggleSelectAll(boolean updateHeader, boolean byUser) {
        if (adapter == null) {
            return;
        }
        chapterInfo.selected = !chapterInfo.selected;
        if (chapterInfo.selected) {
            adapter.updateAllSelection(isLoggedIn(), false);
        } else {
            adapter.setGroupStatus(DownloadStatus2.STATUS_NO_CHECK, updateHeader);
        }
    }

    public void updateHeaderOffset() {
        if (recyclerView.getChildCount() == 0) {
            return;
        }
        View first = recyclerView.getChildAt(0);
        headerItem.setTranslationY(Math.min(0, first.getTop() - headerHeight));
    }

    public void updateHeaderState(ChapterList group) {
        chapterInfo.loading = group;
    }

    public void onDownloadListChanged(ArrayList<ChapterItem> queue) {
        buildMenuItems();
    }

    public void updateTopTip(String tip) {
        tipView.setText(tip == null ? "" : tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    public void applyBookState(String gid, boolean whole) {
        this.wholeBook = whole;
    }

    public void updateVipVisibility(boolean visible, boolean whole) {
        this.vipVisible = visible && !whole;
        vipBannerButton.setVisibility(vipVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }
}
