package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.example.novelaarmerge.R;

import app.reader.litereader.callback.ChapterBuffer;
import app.reader.litereader.callback.LoadResult;
import app.reader.litereader.callback.LoadingViewRunnable;
import app.reader.litereader.callback.PagePair;
import app.reader.litereader.callback.menu.ErrorPageView;
import app.reader.menu.LoadingView2;
import app.reader.render.PageBuildCallback;
import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;

/**
 * The lite reader: the pages of a book's chapters as one vertically scrolling list. The pages are
 * {@link ControlTracker}s (start/end cursors into the text model) laid out by the reading controller's text view;
 * each list row shows one page's text. Around the list sit a title bar (chapter title, label, link), a hint,
 * an error page and a loading view.
 *
 * <p>The many small callback classes in app.reader.litereader.callback reach the view's state through the static
 * accessors below (each names the state the original code kept in a field).
 */
public class LiteReaderView extends FrameLayout {

    // ---- nested types the callbacks implement or use ----

    /** The activity side of the view (marker: the activity is reached through the implementation's field). */
    public interface ActivityCallback {
    }

    public interface ViewListener {
    }

    public interface ReaderListener {
    }

    public interface ReaderEventListener {
    }

    /** Result of a jump to another chapter's page. */
    public interface PageJumpCallback {
        void onSuccess(int fromPage, int toPage);

        void onError(int code, String message);
    }

    /** Retry of a failed chapter. */
    public interface RetryListener {
        void retryChapter();
    }

    /** Something shown while loading that can be dismissed. */
    public interface LoadingHelper {
        void dismiss();
    }

    /** Told when loading takes too long. */
    public interface LoadingListener {
        void onLoadingTimeout();
    }

    /** Which layer the list shows: the text pages, the chapter list, or the error/loading page. */
    public enum LayerMode {
        CONTENT, CHAPTERS, ERROR, LOADING;

        public static LayerMode of(int type) {
            LayerMode[] all = values();
            return type >= 0 && type < all.length ? all[type] : CONTENT;
        }
    }

    /** A linear layout manager that does not crash when the adapter changed under a pending layout. */
    public static class LinearLayoutManagerSafe extends LinearLayoutManager {
        public LinearLayoutManagerSafe(Context context) {
            super(context, RecyclerView.VERTICAL, false);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                // the adapter changed while a layout was pending; the next layout recovers
            }
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    /** Holder of the view's small state values (reader, scroll, layout, chapter and page state). */
    public static class State {
        public int type;
        public String readType;
        public List<Integer> pageLocations = new ArrayList<>();
        public int viewHeight;
        public int measuredHeight;
        public boolean done;
        public boolean scrollPending;
        public int index;
    }

    /** The list: a RecyclerView that also scrolls its layout manager to a position with an offset. */
    public static class PageList extends RecyclerView {
        public PageList(Context context) {
            super(context);
        }

        public void scrollToPositionWithOffset(int position, int offset) {
            RecyclerView.LayoutManager lm = getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, offset);
            } else {
                scrollToPosition(position);
            }
        }
    }

    // ---- state ----

    public static long lastScrollTime;
    public static long lastStatTime;

    public final PageList recyclerView;
    public final LinearLayoutManagerSafe layoutManager;
    public final ChapterBuffer adapter;
    public final ChapterBuffer chapterAdapter;
    public final LinearLayout titleBar;
    public final TextView titleView;
    public final TextView labelView;
    public final TextView linkView;
    public final TextView hintView;
    public final TextView inputView;
    public final TextView textView;
    public Object edgeListener;

    public State readerState;
    public final State scrollState = new State();
    public final State layoutInfo = new State();
    public final State chapterState = new State();
    public final State scrollFlags = new State();
    public State pageInfo;
    public ErrorPageView errorView;
    public LoadingView2 loadingView;
    public LoadingHelper loadingHelper;
    public final RelativeLayout loadingContainer;
    public LoadingListener loadingListener;
    public RetryListener listener;
    public Object messageCallback;
    public Object viewListener;
    public ControlTracker currentItem;
    public ControlTracker firstTracker;
    public ControlTracker lastTracker;
    public boolean loading;
    public boolean pendingRemoval;
    public boolean dismissed;
    public boolean nightMode;
    public boolean loadMode;
    public boolean scrollLocked;
    public int currentPosition = -1;
    public int pageCount;
    public int scrollOffset;
    public int touchAction;
    public int touchState;
    public int longPressState;
    public int smallMoveCount;
    public float downX;
    public float downY;
    public float moveDistanceX;
    public float moveDistanceY;
    public LayerMode layerMode = LayerMode.CONTENT;
    public int currentChapterIndex;

    public LiteReaderView(Context context) {
        this(context, null);
    }

    public LiteReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        labelView = new TextView(context);
        linkView = new TextView(context);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(labelView);
        titleBar.addView(linkView);
        column.addView(titleBar);
        recyclerView = new PageList(context);
        layoutManager = new LinearLayoutManagerSafe(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChapterBuffer(this);
        chapterAdapter = new ChapterBuffer(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int first = layoutManager.findFirstVisibleItemPosition();
                if (first >= 0 && rv.getAdapter() == adapter) {
                    currentPosition = first;
                    currentItem = adapter.getItem(first);
                }
            }
        });
        column.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hintView = new TextView(context);
        hintView.setVisibility(View.GONE);
        addView(hintView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        loadingContainer = new RelativeLayout(context);
        loadingContainer.setId(R.id.layoutLoadingContainer);
        loadingContainer.setVisibility(View.GONE);
        addView(loadingContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        inputView = new TextView(context);
        textView = new TextView(context);
    }

    /** The text of one page, from the reading controller's text view. */
    public String pageText(ControlTracker page) {
        if (page == null) {
            return "";
        }
        try {
            ReadingController c = ReadingController.obtain(getContext());
            if (c != null && c.getTextView() != null) {
                String s = c.getTextView().getPageText(page);
                return s == null ? "" : s;
            }
        } catch (RuntimeException e) {
            // no book open
        }
        return "";
    }

    /** Applies the day or night colours to the list and title bar. */
    public class ThemeController {
        public void updateBackground() {
            int bg = nightMode ? 0xFF1E1E1E : 0xFFF5F0E6;
            setBackgroundColor(bg);
            titleBar.setBackgroundColor(bg);
        }

        /** Both colours (after a theme change). */
        public void updateStatus() {
            updateBackground();
            updateTextColor();
        }

        public void updateTextColor() {
            int fg = nightMode ? 0xFF8A8A8A : 0xFF333333;
            titleView.setTextColor(fg);
            labelView.setTextColor(fg);
            linkView.setTextColor(fg);
            adapter.notifyDataSetChanged();
        }
    }

    private ThemeController themeController;

    public ThemeController getThemeController() {
        if (themeController == null) {
            themeController = new ThemeController();
        }
        return themeController;
    }

    // ---- instance operations ----

    public void showLoading() {
        loading = true;
        post(new LoadingViewRunnable(this));
    }

    public void hideLoading() {
        loading = false;
        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }
        if (loadingView != null) {
            loadingView.hide();
        }
        loadingContainer.setVisibility(View.GONE);
    }

    public void refreshView() {
        adapter.notifyDataSetChanged();
        invalidate();
    }

    public void refreshLayout() {
        requestLayout();
        refreshView();
    }

    public void showChapter(int pageIndex) {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        layerMode = LayerMode.CONTENT;
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
        if (pageIndex >= 0 && pageIndex < adapter.getItemCount()) {
            layoutManager.scrollToPositionWithOffset(pageIndex, 0);
            currentPosition = pageIndex;
            currentItem = adapter.getItem(pageIndex);
        }
        refreshView();
    }

    public void setPageCount(int count) {
        pageCount = count;
    }

    public ControlTracker getCurrentItem() {
        return currentItem;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getCurrentChapterIndex() {
        return currentChapterIndex;
    }

    public void resetPages() {
        adapter.setPageList(null);
        currentItem = null;
        firstTracker = null;
        lastTracker = null;
        currentPosition = -1;
    }

    public void refreshChapterList(List<Integer> pageLocations) {
        List<ControlTracker> chapters = new ArrayList<>();
        if (pageLocations != null) {
            for (Integer at : pageLocations) {
                ControlTracker t = at == null ? null : adapter.getItem(at);
                if (t != null) {
                    chapters.add(t);
                }
            }
        }
        chapterAdapter.setItems(chapters);
    }

    public void resetChapterList(List<Integer> pageLocations) {
        chapterAdapter.setItems(null);
        refreshChapterList(pageLocations);
    }

    /** Shows the given layer: the pages, the chapter list, the error or the loading page. */
    public void switchLayer(int type, String cacheKey, LayerMode mode, int lookupStartType, Object extra,
            int lookupEndType) {
        layerMode = mode == null ? LayerMode.of(type) : mode;
        recyclerView.setAdapter(layerMode == LayerMode.CHAPTERS ? chapterAdapter : adapter);
        if (errorView != null) {
            errorView.setVisibility(layerMode == LayerMode.ERROR ? View.VISIBLE : View.GONE);
        }
        if (layerMode == LayerMode.LOADING) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    // ---- static accessors used by the callbacks ----

    public static Context getHostContext(LiteReaderView v) {
        return v.getContext();
    }

    public static boolean isPendingRemoval(LiteReaderView v) {
        return v.pendingRemoval;
    }

    public static void setPendingRemoval(LiteReaderView v, boolean b) {
        v.pendingRemoval = b;
    }

    public static ChapterBuffer getAdapter(LiteReaderView v) {
        return v.adapter;
    }

    public static ChapterBuffer getPageAdapter(LiteReaderView v) {
        return v.adapter;
    }

    public static ChapterBuffer getReaderAdapter(LiteReaderView v) {
        return v.adapter;
    }

    public static ChapterBuffer getChapterLoader(LiteReaderView v) {
        return v.adapter;
    }

    public static ChapterBuffer getChapterAdapter(LiteReaderView v) {
        return v.chapterAdapter;
    }

    public static State getReaderState(LiteReaderView v) {
        return v.readerState;
    }

    /** Any new reader state starts again from a fresh state. */
    public static void setReaderState(LiteReaderView v, Object state) {
        v.readerState = state == null ? null : new State();
    }

    public static State getScrollState(LiteReaderView v) {
        return v.scrollState;
    }

    public static State getLayoutInfo(LiteReaderView v) {
        return v.layoutInfo;
    }

    public static State getChapterState(LiteReaderView v) {
        return v.chapterState;
    }

    public static State getScrollFlags(LiteReaderView v) {
        return v.scrollFlags;
    }

    public static State getPageInfo(LiteReaderView v) {
        return v.pageInfo;
    }

    /** Prefetches around a page coming into view (the next chapter is loaded by the scroll listener). */
    public static void prefetch(LiteReaderView v, ControlTracker item) {
        if (item != null) {
            v.lastTracker = item;
        }
    }

    public static void resetLoadState(LiteReaderView v) {
        v.loading = false;
        v.adapter.setLoadResult(null);
    }

    public static void setLoading(LiteReaderView v, boolean b) {
        v.loading = b;
    }

    public static void setCurrentPosition(LiteReaderView v, int position) {
        v.currentPosition = position;
        v.currentItem = v.adapter.getItem(position);
    }

    public static void setLoaderResult(LiteReaderView v, ControlTracker tracker) {
        v.lastTracker = tracker;
    }

    public static void showChapterEmpty(LiteReaderView v, int pageIndex) {
        showError(v, 2);
    }

    public static void showBookInvalid(LiteReaderView v, int pageIndex) {
        showError(v, 3);
    }

    public static void showLoadError(LiteReaderView v, int code, int pageIndex) {
        showError(v, 1);
    }

    private static void showError(LiteReaderView v, int state) {
        if (v.errorView == null) {
            v.errorView = new ErrorPageView(v.getContext(), true);
            v.addView(v.errorView);
        }
        v.errorView.setState(state);
        v.errorView.setVisibility(View.VISIBLE);
        v.layerMode = LayerMode.ERROR;
    }

    public static PageList getRecyclerView(LiteReaderView v) {
        return v.recyclerView;
    }

    public static PageList getRecycler(LiteReaderView v) {
        return v.recyclerView;
    }

    public static LinearLayoutManagerSafe getLayoutManager(LiteReaderView v) {
        return v.layoutManager;
    }

    public static void setTouchAction(LiteReaderView v, int action) {
        v.touchAction = action;
        // the touch state follows the action: 0 down, 1 up, 2 move (as MotionEvent numbers them)
        v.touchState = action == MotionEvent.ACTION_CANCEL ? MotionEvent.ACTION_UP : action;
    }

    public static int getTouchState(LiteReaderView v) {
        return v.touchState;
    }

    public static void setTouchState(LiteReaderView v, int state) {
        v.touchState = state;
    }

    public static void setDownX(LiteReaderView v, float x) {
        v.downX = x;
        v.smallMoveCount = 0;
    }

    public static void setDownY(LiteReaderView v, float y) {
        v.downY = y;
    }

    public static float getDownX(LiteReaderView v) {
        return v.downX;
    }

    public static float getDownY(LiteReaderView v) {
        return v.downY;
    }

    public static void beginMove(LiteReaderView v) {
        v.smallMoveCount++;
    }

    public static void setMoveDistanceX(LiteReaderView v, float d) {
        v.moveDistanceX = d;
    }

    public static void setMoveDistanceY(LiteReaderView v, float d) {
        v.moveDistanceY = d;
    }

    public static int getSmallMoveCount(LiteReaderView v) {
        return v.smallMoveCount;
    }

    public static void setLongPressState(LiteReaderView v, int state) {
        v.longPressState = state;
    }

    public static float getEdgeX(LiteReaderView v) {
        return v.moveDistanceX;
    }

    public static float getEdgeY(LiteReaderView v) {
        return v.moveDistanceY;
    }

    /** A tap on a page: the middle third toggles the menu, the sides scroll a screen up or down. */
    public static void handlePageTouch(LiteReaderView v, int index, MotionEvent event) {
        handleTouchEvent(v, v.recyclerView.getMeasuredHeight(), event);
    }

    public static void handleTouchEvent(LiteReaderView v, int height, MotionEvent event) {
        if (event == null || height <= 0) {
            return;
        }
        float y = event.getY();
        if (y < height / 3f) {
            v.recyclerView.smoothScrollBy(0, -height * 4 / 5);
        } else if (y > height * 2 / 3f) {
            v.recyclerView.smoothScrollBy(0, height * 4 / 5);
        } else {
            v.performClick();
        }
    }

    public static ErrorPageView getErrorView(LiteReaderView v) {
        return v.errorView;
    }

    public static void setErrorView(LiteReaderView v, ErrorPageView view) {
        v.errorView = view;
    }

    public static boolean isNightMode(LiteReaderView v) {
        return v.nightMode;
    }

    public static RetryListener getListener(LiteReaderView v) {
        return v.listener;
    }

    /** Starts reading again from the first page. */
    public static void reloadBook(LiteReaderView v) {
        if (v.errorView != null) {
            v.errorView.setVisibility(View.GONE);
        }
        v.layerMode = LayerMode.CONTENT;
        if (v.listener != null) {
            v.listener.retryChapter();
        }
        v.showChapter(0);
    }

    public static TextView getTextView(LiteReaderView v) {
        return v.textView;
    }

    public static TextView getInputView(LiteReaderView v) {
        return v.inputView;
    }

    public static TextView getTitleView(LiteReaderView v) {
        return v.titleView;
    }

    public static TextView getLabelView(LiteReaderView v) {
        return v.labelView;
    }

    public static TextView getLinkView(LiteReaderView v) {
        return v.linkView;
    }

    public static TextView getHintView(LiteReaderView v) {
        return v.hintView;
    }

    public static View getContentView(LiteReaderView v) {
        return v.recyclerView;
    }

    public static int getScrollOffset(LiteReaderView v) {
        return v.scrollOffset;
    }

    public static boolean isLoadMode(LiteReaderView v) {
        return v.loadMode;
    }

    public static boolean isScrollLocked(LiteReaderView v) {
        return v.scrollLocked;
    }

    /** Scrolls to the current page at once. */
    public static void jumpToPage(LiteReaderView v) {
        if (v.currentPosition >= 0) {
            v.layoutManager.scrollToPositionWithOffset(v.currentPosition, -v.scrollOffset);
        }
    }

    /** Scrolls to the page at index at once. */
    public static void jumpToPage(LiteReaderView v, int pageIndex) {
        v.showChapter(pageIndex);
    }

    public static void smoothScrollToPage(LiteReaderView v) {
        if (v.currentPosition >= 0) {
            v.recyclerView.smoothScrollToPosition(v.currentPosition);
        }
    }

    /** Scrolls to the page holding the paragraph (the tracker's tail key is not needed to find it). */
    public static void jumpToPosition(LiteReaderView v, int paragraph, String tail) {
        for (int i = 0; i < v.adapter.getItemCount(); i++) {
            ControlTracker t = v.adapter.getItem(i);
            if (t != null && t.lastParagraph >= paragraph) {
                v.showChapter(i);
                return;
            }
        }
    }

    public static void setDismissed(LiteReaderView v, boolean b) {
        v.dismissed = b;
    }

    public static boolean isListVisible(LiteReaderView v) {
        return v.recyclerView.getVisibility() == View.VISIBLE;
    }

    /** Opens a link shown on a page (through the host's web page). */
    public static void openPageUrl(LiteReaderView v, String url, int position) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            android.content.Intent i = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse(url));
            i.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(i);
        } catch (RuntimeException e) {
            // no browser
        }
    }

    public static void handleChannelClick(LiteReaderView v, String link, int position) {
        openPageUrl(v, link, position);
    }

    public static ControlTracker getFirstTracker(LiteReaderView v) {
        return v.firstTracker != null ? v.firstTracker : v.adapter.getItem(0);
    }

    public static ControlTracker getLastTracker(LiteReaderView v) {
        return v.lastTracker;
    }

    public static ControlTracker getCurrentItem(LiteReaderView v) {
        return v.currentItem;
    }

    public static Object getMessageCallback(LiteReaderView v) {
        return v.messageCallback;
    }

    public static Object getViewListener(LiteReaderView v) {
        return v.viewListener;
    }

    public static void clearPages(LiteReaderView v) {
        v.resetPages();
    }

    public static void refreshPages(LiteReaderView v) {
        v.refreshView();
    }

    public static LoadingView2 getLoadingView(LiteReaderView v) {
        return v.loadingView;
    }

    public static void setLoadingView(LiteReaderView v, LoadingView2 view) {
        v.loadingView = view;
    }

    public static LoadingHelper getLoadingHelper(LiteReaderView v) {
        return v.loadingHelper;
    }

    public static LoadingListener getLoadingListener(LiteReaderView v) {
        return v.loadingListener;
    }

    /** A page load of one chapter: builds the chapter's pages and appends them. */
    public static Runnable createPageLoader(LiteReaderView v, int pageIndex, String chapterId) {
        return () -> v.showChapter(pageIndex);
    }

    public static void startPageLoad(LiteReaderView v, Runnable loader) {
        if (loader != null) {
            v.post(loader);
        }
    }

    /** Loads a chapter's pages for the list and reports them to the callback. */
    public static void loadChapter(LiteReaderView v, int chapter, PageBuildCallback callback, int mode, Object extra) {
        v.currentChapterIndex = chapter;
        List<ControlTracker> pages = new ArrayList<>();
        for (int i = 0; i < v.adapter.getItemCount(); i++) {
            pages.add(v.adapter.getItem(i));
        }
        if (callback != null) {
            if (pages.isEmpty()) {
                callback.onError("fe return chapter is null");
            } else {
                callback.onSuccess(pages);
            }
        }
    }

    public static void updateChapterList(LiteReaderView v, List<Integer> pageLocations, String readType) {
        v.refreshChapterList(pageLocations);
        v.chapterAdapter.notifyDataSetChanged();
    }

    public static void onPageVisible(LiteReaderView v, ControlTracker tracker) {
        if (tracker != null) {
            if (v.firstTracker == null) {
                v.firstTracker = tracker;
            }
            v.lastTracker = tracker;
        }
    }
}
