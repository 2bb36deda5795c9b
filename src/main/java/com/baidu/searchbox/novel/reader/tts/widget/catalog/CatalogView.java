/*
 * A horizontal chapter catalog panel: the constructor builds the views once through init and
 * initViews, and refreshData later loads the current chapter list from ReaderState and sends
 * message 0 to the handler, which shows the list panel and calls refreshList to fill the adapter
 * and queue the scroll position. Messages 1 and 2 switch to the loading and error panels instead.
 * The chapter list, the ascending flag and the adapter are shared between these methods and
 * exposed through the static accessors near the end. Picking a chapter may start a speech task and
 * is then passed on to the listener given to setOnClickListener.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import app.encoding.util.Utils;
import app.novel.util.NovelUtils;
import app.ubc.sdk.union.context.SdkRegistry;
import app.novel.reader2.ViewUtils;
import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;
import reader.core.book.tts.speech.chapter.SpeechChapterTask;
import app.reader.data2.BookPage;
import app.novel.base.util.task.event.TrackingEventSender;
import catalog.SortClickListener;
import catalog.SelectionRunnable;
import catalog.ChapterSelectListener;
import app.tts.stat.TtsReporter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;
import com.example.novelaarmerge.R;

import java.util.List;

public class CatalogView extends LinearLayout {
    public List<BookPage> couponDetailView;
    public ListView backIcon;
    /**
     * Starts true; initViews picks the sort label from it, and when it is false refreshList
     * mirrors the chapter index to find the row to scroll to.
     */
    public boolean ascending = true;
    public TextView contentView;
    public LinearLayout closeView;
    public View loadingView;
    public View backView;
    public ImageView orderImage;
    public ViewGroup detailIcon;
    public TextView closeIcon;
    public ViewGroup convertDownloadTask;
    /**
     * Field initializers run before the constructor body, so this is still null when initViews
     * checks it and the adapter gets created there.
     */
    public CatalogChapterAdapter discountView = null;
    public String context2;
    public String infoContainer;
    public TextView discountContainer;
    /**
     * Holds the listener given to setOnClickListener so that chapter picks can be passed on to it
     * as well.
     */
    public OnClickListener couponTipView;

    /**
     * The listener we notify of clicks on the chapter's items.
     */
    public final ChapterSelectListener beanTexts = new ChapterSelectListener() {
        @Override
        public void onChapterSelected(View v, int position) {
            ReaderManager readerManger = ReaderManager.getInstance();
            // A speech task is only created when the reader reports data for this index; the
            // listener call and the click report below run either way.
            if (readerManger.hasNextData(position)) {
                readerManger.showRefreshing();
                SpeechChapterTask task = new SpeechChapterTask(readerManger, position);
                TrackingEventSender.send(task, "START_SPEECH_CHAPTER_INDEX", 3);
            }
            // The clicked row view is handed to the same listener that handles clicks on this
            // whole view.
            if (couponTipView != null) {
                couponTipView.onClick(v);
            }
            TtsReporter.getInstance().reportMuluClick();
        }
    };
    
    public CatalogView(Context context) {
        this(context, null);
    }

    public CatalogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CatalogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
        // init runs inside the constructor, so every view field is filled before refreshData or
        // the handler can touch them.
        init();
    }

    public void refreshData() {
        couponDetailView = ReaderState.getInstance().getCurrentChapterCatalogs();
        // When this static flag is set, the new list is stored but no message is sent, so the
        // screen keeps showing the old list until a later refresh.
        if (!PayDownloadCoreStoryActivity.skipCatalogRefresh) {
            Message msg = Message.obtain();
            msg.what = 0;
            if (doc1Texts != null) {
                doc1Texts.sendMessage(msg);
            }
        }
    }

    @SuppressLint({"", "HandlerLeak"})
    public final Handler doc1Texts = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 0 means data ready, 1 means loading and 2 means error; each case leaves exactly one
            // of the loading, list and error panels visible, and case 0 also shows the title row.
            switch (msg.what) {
                case 0:
                    loadingView.setVisibility(View.GONE);
                    detailIcon.setVisibility(View.VISIBLE);
                    convertDownloadTask.setVisibility(View.VISIBLE);
                    backView.setVisibility(View.GONE);

                    refreshList(true);
                    // A null list is shown as zero chapters in the title.
                    int count = couponDetailView != null ? couponDetailView.size() : 0;
                    discountContainer.setText(getContext().getString(R.string.bdreader_interface_pager_chapter_size, Utils.formatCount(count, "")));

                    break;
                case 1:
                    loadingView.setVisibility(View.VISIBLE);
                    convertDownloadTask.setVisibility(View.GONE);
                    backView.setVisibility(View.GONE);
                    detailIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    loadingView.setVisibility(View.GONE);
                    detailIcon.setVisibility(View.GONE);
                    convertDownloadTask.setVisibility(View.GONE);
                    backView.setVisibility(View.VISIBLE);
                    break;

            }
        }

    };

    public final View inflateMenu(boolean debug, ViewGroup parent) {
        LayoutInflater factory = ViewUtils.createThemedInflater(getContext(),
                debug);
        // createThemedInflater may return null, so the view falls back to the context's plain
        // inflater.
        if (factory == null) {
            factory = LayoutInflater.from(getContext());
        }
        // With attachToRoot true, the inflated layout is added to parent and inflate returns
        // parent itself, not the new layout's root.
        return factory.inflate(R.layout.novel_detail_chapter_menu, parent,
                true);
    }
    
    private void initViews() {
        context2 = getResources().getString(R.string.bdreader_interface_pager_tab_order);
        infoContainer = getResources().getString(R.string.bdreader_interface_pager_tab_order_tip);

        // Because this view is the parent, view here is the CatalogView, and the finds below
        // search its new children.
        View view =inflateMenu(SdkRegistry.isEnabled(), CatalogView.this);

        ViewStub stub = (ViewStub) view.findViewById(R.id.title_stub);
        // The stub is absent once it has been inflated, so the check keeps this step from failing.
        if (stub != null) {
            stub.setLayoutResource(R.layout.novel_detail_title_catalog);
            stub.inflate();
        }
        convertDownloadTask = (ViewGroup) view.findViewById(R.id.title_container);
        discountContainer = (TextView) view.findViewById(R.id.chapter_title);
        discountContainer.setTextColor(NovelUtils.getColor(R.color.GC4));
        orderImage = (ImageView) view.findViewById(R.id.left_order_img);
        orderImage.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_chapter_sort_n));
        contentView = (TextView) view.findViewById(R.id.order);
        // When ascending is true, the label shows infoContainer; otherwise it shows context2.
        contentView.setText(ascending ? infoContainer : context2);
        contentView.setOnClickListener(new SortClickListener(CatalogView.this));

        detailIcon = (ViewGroup) view.findViewById(R.id.listview_group);
        closeView = (LinearLayout) view.findViewById(R.id.chapter_empty);
        closeIcon = (TextView) view.findViewById(R.id.chapter_empty_text);
        Drawable drawable = NovelUtils.loadDrawable(R.drawable.novel_chapter_empty);
        // setCompoundDrawables uses the drawable's own bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so a 69dp square is set here first.
        drawable.setBounds(0, 0, getResources()
                .getDimensionPixelOffset(R.dimen.novel_dimens_69dp), getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp));
        closeIcon.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_14dp));
        closeIcon.setCompoundDrawables(null, drawable, null, null);


        LinearLayout catalogContainer = (LinearLayout) view.findViewById(R.id.chapter_list_container);

        catalogContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        backView = view.findViewById(R.id.chapter_error);
        backView.setClickable(true);

        loadingView = view.findViewById(R.id.loading);
        backIcon = (ListView) view.findViewById(R.id.chapterList);

        if (backIcon != null) {

            backIcon.setBackgroundColor(Color.TRANSPARENT);
            if (closeView != null) {
                // The ListView shows closeView in its place whenever the adapter has no rows.
                backIcon.setEmptyView(closeView);
            }

        }

        if (discountView == null) {
            discountView = new CatalogChapterAdapter(getContext());
        }
        discountView.setChapterSelectListener(beanTexts);
        backIcon.setAdapter(discountView);
        backIcon.postInvalidate();
    }

    /**
     * 初始化控件
     */
    public final void init() {
        //设置背景颜色
        setBackgroundColor(NovelUtils.getColor(R.color.GC18));
        // The background is set first, then the views are built, and the free label is turned off
        // only after initViews has created the adapter.
        initViews();
        if (discountView != null) {
            discountView.setShowFreeLabel(false);
        }
    }

    //刷新列表数据
    private void refreshList(boolean autoSelect) {
        int pos = ReaderState.getInstance().getChapterIndex();
        // A negative chapter index is treated as the first chapter.
        if (pos < 0) {
            pos = 0;
        }

        int scrollPos = pos;
        if (!ascending) {
            // The row is mirrored against the adapter's count at this moment, before setChapters
            // runs below, e.g. count 100 and pos 10 give 100 - 10 - 1 = 89.
            scrollPos = discountView.getCount() - pos - 1;
        }

        if (scrollPos > 3) {
            // Scrolls three rows above the target so earlier chapters stay in sight, e.g. 89
            // becomes 86 and 10 becomes 7, while 2 stays 2.
            scrollPos -= 3;
        }

        // The highlight uses the real chapter index, not the mirrored scroll row.
        discountView.setSelectedIndex(pos);
        discountView.setChapters(couponDetailView);
        discountView.setShowLockMark(true);
        discountView.notifyDataSetChanged();

        // Posting runs SelectionRunnable after the current message has finished, once the adapter
        // change is queued; without autoSelect the row passed is 0.
        backIcon.post(new SelectionRunnable(CatalogView.this, autoSelect ? scrollPos:0));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Stored before calling super so the chapter listener can reach the same listener.
        couponTipView = listener;
        super.setOnClickListener(listener);
    }


    // ---- accessors of the catalog's helpers (sort toggle, scroll) ----

    public static CatalogChapterAdapter getAdapter(CatalogView view) {
        return view.discountView;
    }

    public static boolean isAscending(CatalogView view) {
        return view.ascending;
    }

    public static void setAscendingState(CatalogView view, boolean ascending) {
        // Only stores the flag and does not redraw; the list changes on the next refreshList.
        view.ascending = ascending;
    }

    public static TextView getSortLabel(CatalogView view) {
        return view.contentView;
    }

    public static String getAscendingLabel(CatalogView view) {
        return view.infoContainer;
    }

    public static String getDescendingLabel(CatalogView view) {
        return view.context2;
    }

    public static ImageView getSortIcon(CatalogView view) {
        return view.orderImage;
    }

    /** The list shows the new order with the chapter being read in view. */
    public static void updateSortOrder(CatalogView view, boolean ascending) {
        // The ascending argument is not read; refreshList uses the flag already on the view, so it
        // has to be set through setAscendingState first.
        view.refreshList(true);
    }

    public static ListView getListView(CatalogView view) {
        return view.backIcon;
    }

    /** Loads the chapters again and shows the chapter being read. */
    public void resetView() {
        // Runs the same path as refreshData, including the skipCatalogRefresh check.
        refreshData();
    }
}
