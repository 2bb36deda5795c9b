/*
 * Runs the continuous vertical page mode of the reader: a ShiftPageListView shows pages supplied
 * by a ChapterPageAdapter, and this class tracks which chapter and page the top of the list shows.
 * Scroll callbacks drive the rest: when the list settles it snaps ad rows into place, binds
 * visible rows, saves the position, prefetches pages and chapters, and reports chapter changes,
 * read speed and scroll statistics. The adapter holds the position state that this class reads and
 * writes (currentChapterIndex, currentBookId, jumpTarget) and the page bitmap and state caches.
 * Static helpers reach the live controller through the reading controller's widget. initListView
 * must run before the list-driven methods can act, and view work is posted to the activity's UI
 * thread.
 */
package app.reader.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import app.encoding.util.Utils;
import com.baidu.searchbox.reader.ads.ReaderAdCallback;
import com.example.novelaarmerge.R;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.reader.ui.ReadingController;
import app.book.text.LoadState;
import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.tasks.AdConfigHolder;
import app.tasks.ControlTracker;
import app.tasks.ItemType;
import app.reader.core.ReaderApp;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;


import app.reader.data2.BookInfo;
import app.reader.data2.ClickRecord;
import app.reader.data2.PayStatus;
import app.reader.data2.ReaderDataHolder;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import ads.cache.AdExposureHelper;
import ads.cache.AdViewCache;
import ads.cache.BannerAdController;
import ads.cache.ReaderCanvasAd;
import app.reader.menu.ReaderBridge;
import app.reader.menu.ReaderMenuManager;
import app.reader.menu.ReaderResumeTask;
import reader.listener.ReaderHost;
import app.reader.lite.core.render.repository.PiratedBookLoader;
import app.reader.guide.ReaderLog;
import app.reader.guide.ThanksTailController;
import app.novel.util2.ReaderUtils;

/**
 * 带切换效果翻页的controller
 */


public class ShiftPageViewController implements AbsListView.OnScrollListener {

	/**
	 * Built once in initListView and null before that; most list methods return early while it is
	 * null.
	 */
	public ShiftPageListView listView;
	/**
	 * Made in the constructor, so it exists before the list does; it owns the shared position
	 * fields and the page caches.
	 */
	public ChapterPageAdapter adapter;

	public ViewGroup rootGroup;
	public Context context;

	/**
	 * Time of the last match in onScroll's forced-position branch; the -1 start makes the first
	 * match always pass the 2 s check.
	 */
	public long lastRefreshTime = -1L;
	public float pageOffset;

	/**
	 * Header and footer are looked up by id in rootGroup, so they stay null if the layout lacks
	 * those ids.
	 */
	public ImageView headerImage;
	public ImageView footerImage;
	public View overlayView;
	public float brightness;
	/**
	 * Single-thread pool for PagePrefetchTask, so prefetches run one at a time in the order
	 * submitted; prefetchAsync remakes it if it was shut down.
	 */
	public ExecutorService executor;
	public float velocity;
	/**
	 * A state of 0 makes initListView post HeightUpdateTask and makes scrollPage post a delayed
	 * scroll; any other state is used by scrollPage as a scroll distance.
	 */
	public reader.util.ReaderState adConfig;
	/**
	 * Reused by ReaderCanvasAd.prepareBitmap for ad rows, so consecutive ad draws can share one
	 * bitmap.
	 */
	public Bitmap cachedBitmap;
	/**
	 * Last index given to setCurrentChapter; a repeated call with the same index returns at once.
	 */
	public int currentChapterIndex;

	/**
	 * Last visible position seen by the ad-exposure branch of onScroll, used to detect a one-row
	 * advance.
	 */
	public int lastVisiblePosition;
	/** The list's scroll state (0: idle, else a finger or a fling moves it). */
	public int scrollState;
	/**
	 * Top of the last visible child when the ad-exposure branch first ran; 0 means not yet
	 * recorded.
	 */
	public int firstChildTop;
	/**
	 * While true, onBookLoaded skips attaching the list; the constructor, resetState and
	 * onRefreshComplete clear it.
	 */
	public static boolean pendingRefresh;
	/**
	 * Chapter index seen on the previous onScroll; -1 until the first call, so the first call
	 * never reports a change.
	 */
	public int lastScrollPosition = -1;
	/**
	 * Time of the last chapter-change report; reports are at least 2 s apart.
	 */
	public long lastScrollTimestamp = -1L;
	/**
	 * Start position and time for the read-speed figure in onScroll; a start time of 0 means no
	 * measurement has begun.
	 */
	public int pageTurnStartIndex;
	public long pageTurnStartTime;
	/**
	 * Chapter index for which "checkAd" was last sent, so it goes out once per chapter change; -1
	 * means none yet.
	 */
	public int lastAdPosition = -1;
	/**
	 * Time of the last vertical-scroll statistic; a new one waits at least 5 s.
	 */
	public long lastAdShownTime = 0L;
	/**
	 * Stamped by onScroll, animateScroll and onScrollRequested; isScrolling reads it.
	 */
	public long lastScrollTime = 0L;

	/**
	 * Only the adapter and its page size are set up here; the list itself is built by initListView
	 * when onBookLoaded runs.
	 */
	public ShiftPageViewController(Context context, ViewGroup rootGroup,
			int displayWidth, int displayHeight) {
		this.context = context;
		this.rootGroup = rootGroup;
		// Clears the static flag so a new controller is not held back by a refresh pending on an
		// earlier one.
		pendingRefresh = false;
		adapter = new ChapterPageAdapter(this);
		adapter.setPageSize(displayWidth, displayHeight);
	}

	public static Context getWidgetContext() {
		android.view.View widget = getWidget();
		return widget != null ? widget.getContext() : null;
	}

	/**
	 * Null when no reading controller or widget is present, so callers must check the result.
	 */
	public static ShiftPageViewController getShiftController() {
		ZLAndroidWidget widget = getWidget();
		return widget != null ? widget.getPageController()
				: null;
	}

	/**
	 * False when the widget or its menu manager is missing.
	 */
	public static boolean isSubMenuShown(ShiftPageViewController controller) {
		ReaderMenuManager bookState = controller.getBookState();
		return bookState != null ? bookState.isSubMenuShowing() : false;
	}

	/** The page-turn mode of the open reader: the continuous up-down list (shift, also called roll). */
	public static boolean isShiftMode() {
		return app.reader.data2.page.PageTurnMode.current == app.reader.data2.page.PageTurnMode.shift;
	}

	/**
	 * The same test as isShiftMode.
	 */
	public static boolean isRollMode() {
		return isShiftMode();
	}

	public static boolean isScrollMode() {
		return app.reader.data2.page.PageTurnMode.current == app.reader.data2.page.PageTurnMode.scroll;
	}

	/** Pages are turned one at a time (any mode but the continuous list). */
	public static boolean isPageTurnMode() {
		return !isShiftMode();
	}

	/**
	 * The list mode's controller is there: a chapter model that arrives goes into the list (ModelListCache.addModel
	 * hands it on), and the chapter records read back from disk are not added as models without text.
	 */
	public static boolean isSkipLoading() {
		return isActive();
	}

	/** Sizes the list measured while scrolling: the last list height, the item height, and a load state. */
	public static class ScrollInfo {
		public int lastHeight;
		public int height;
		public int loadState;
	}

	public ScrollInfo scrollInfo;
	public View progressView;
	public float dragStartX;
	public float dragStartY;
	public float touchStartY;
	public float lastTouchY;
	public float viewLeft;
	public float viewTop;

	public static ScrollInfo getScrollState(ShiftPageViewController c) {
		return c.scrollInfo;
	}

	/**
	 * Passing null drops the measured sizes; velocity(c) then makes fresh ones.
	 */
	public static void setScrollInfo(ShiftPageViewController c, ScrollInfo info) {
		c.scrollInfo = info;
	}

	/** The measured sizes (made on first use). */
	public static ScrollInfo velocity(ShiftPageViewController c) {
		if (c.scrollInfo == null) {
			c.scrollInfo = new ScrollInfo();
		}
		return c.scrollInfo;
	}

	public static ChapterPageAdapter adapter(ShiftPageViewController c) {
		return c.adapter;
	}

	public static ViewGroup getContainer(ShiftPageViewController c) {
		return c.rootGroup;
	}

	public static ViewGroup getParentView(ShiftPageViewController c) {
		return c.rootGroup;
	}

	public static View getHeaderView(ShiftPageViewController c) {
		return c.headerImage;
	}

	public static View getFooterView(ShiftPageViewController c) {
		return c.footerImage;
	}

	/** A spinner shown while a chapter of the list loads (made on first use). */
	public static View getProgressView(ShiftPageViewController c) {
		if (c.progressView == null && c.context != null) {
			c.progressView = new android.widget.ProgressBar(c.context);
		}
		return c.progressView;
	}

	public static ShiftPageListView query(ShiftPageViewController c) {
		return c.listView;
	}

	public static float getDragStartX(ShiftPageViewController c) {
		return c.dragStartX;
	}

	public static float getViewLeft(ShiftPageViewController c) {
		return c.viewLeft;
	}

	public static float getViewTop(ShiftPageViewController c) {
		return c.viewTop;
	}

	public static float getTouchStartY(ShiftPageViewController c) {
		return c.touchStartY;
	}

	public static void setTouchStartY(ShiftPageViewController c, float y) {
		c.touchStartY = y;
	}

	public static void trackTouchY(ShiftPageViewController c, float y) {
		c.lastTouchY = y;
	}

	/**
	 * One x value serves as both the drag start and the view's left edge.
	 */
	public static void beginScrollX(ShiftPageViewController c, float x) {
		c.dragStartX = x;
		c.viewLeft = x;
	}

	/**
	 * One y value seeds the drag start, the view's top and the touch start.
	 */
	public static void beginScrollY(ShiftPageViewController c, float y) {
		c.dragStartY = y;
		c.viewTop = y;
		c.touchStartY = y;
	}

	public static ShiftPageViewController getInstance() {
		return getShiftController();
	}

	public static ZLAndroidWidget getReaderWidget() {
		return getWidget();
	}

	/** The list mode is on and its controller exists. */
	public static boolean isActive() {
		return isShiftMode() && getShiftController() != null;
	}

	public static boolean isEnabled() {
		return isShiftMode();
	}

	public static boolean isShiftActive() {
		return isActive();
	}

	public static boolean isShiftEnabled() {
		return isShiftMode();
	}

	public static boolean isShiftPageEnabled() {
		return isShiftMode();
	}

	public static boolean isCreated() {
		return getShiftController() != null;
	}

	/** Whether the list is moving (a fling or a drag in progress). */
	public static boolean isScrolling() {
		// The list counts as moving for 300 ms after the last stamp: with lastScrollTime at 1000,
		// a check at 1250 is true and one at 1350 false; a stamp of 0 means it never moved.
		ShiftPageViewController c = getShiftController();
		return c != null && c.listView != null && c.lastScrollTime > 0
				&& System.currentTimeMillis() - c.lastScrollTime < 300;
	}

	public static boolean isPaging() {
		return isScrolling();
	}

	public static boolean isBusy() {
		return isScrolling();
	}

	/**
	 * False until the adapter has at least one row.
	 */
	public static boolean isPageAvailable() {
		ShiftPageViewController c = getShiftController();
		return c != null && c.adapter != null && c.adapter.getCount() > 0;
	}

	public static boolean isPageAnimationEnabled() {
		return !isShiftMode();
	}

	/** Whether the list's header image is shown. */
	public static boolean headerImage() {
		ShiftPageViewController c = getShiftController();
		return c != null && c.headerImage != null && c.headerImage.getVisibility() == View.VISIBLE;
	}

	/**
	 * Stamps the scroll time so isScrolling reports true for the next 300 ms, then has the adapter
	 * rebuild its rows.
	 */
	public static void onScrollRequested(ShiftPageViewController c) {
		c.lastScrollTime = System.currentTimeMillis();
		if (c.adapter != null) {
			c.adapter.notifyDataSetChanged();
		}
	}

	/** Scrolls the list a page's distance forward (or back) over duration ms after delay ms (as scheduleScroll). */
	public void animateScroll(int distance, int duration, boolean forward, int delay) {
		// The time is stamped when the scroll is scheduled, before the delay passes, so with a
		// delay of 300 ms or more isScrolling can be false by the time the scroll starts.
		scheduleScroll(distance, duration, forward, delay);
		lastScrollTime = System.currentTimeMillis();
	}

	public void refreshPage() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears the pending flag and the measured sizes, then redraws the rows.
	 */
	public void resetState() {
		pendingRefresh = false;
		scrollInfo = null;
		refreshPage();
	}

	public void onLegacyEvent() {
		refreshPage();
	}

	/**
	 * True only when a widget context exists, ReaderManager.enabled is set and the page-turn type
	 * is 3; prefetchPage acts only while this holds.
	 */
	public static boolean isVoiceModeActive() {
		return getWidgetContext() != null
				&& ReaderManager.enabled
				&& ReaderManager.getInstance(getWidgetContext())
						.getPageTurnType() == 3;
	}

	/**
	 * Does nothing when the app or its activity is missing; otherwise the repaint runs on the UI
	 * thread.
	 */
	public void showReaderHint() {
		ReaderApp app = (ReaderApp) ZLibrary.Instance();
		if (app != null) {
			Activity activity = app.getActivity();
			if (activity != null) {
				activity.runOnUiThread(new RepaintTask(this));
			}
		}
	}

	/**
	 * The position is checked against the adapter count before it is read, so an empty or shrunken
	 * adapter gives null.
	 */
	public ControlTracker getFirstVisibleItem() {
		if (adapter != null && listView != null) {
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			if (firstVisiblePosition >= 0
					&& firstVisiblePosition < adapter.getCount()) {
				return adapter.getItem(listView.getFirstVisiblePosition());
			}
		}
		return null;
	}

	/**
	 * False before the list exists or while row 0 is at the top.
	 */
	public boolean canScrollPrevious() {
		return listView != null
				&& listView.getFirstVisiblePosition() != 0;
	}

	/**
	 * Synchronized so two load callbacks cannot interleave. The order is fixed: build the list,
	 * update the ad state, dismiss the loading view, then request the chapter the main menu view
	 * points to. If that chapter is still pending, or a refresh is pending, the list is not
	 * attached here.
	 */
	public synchronized void onBookLoaded(ReaderCallback callback) {
		initListView();
		updateCurrentPage();
		if (getWidget() != null) {
			getWidget().dismissLoading();
		}
		if (listView != null && rootGroup != null) {
			ReadingController readingController = (ReadingController) ReaderHost.instance;
			if (readingController == null) {
				return;
			}
			AdConfigHolder mainMenuView = readingController.getMainMenuView();
			if (mainMenuView == null) {
				return;
			}
			adapter.requestChapter(mainMenuView.getChapterIndex(),
					mainMenuView.getChapterKey());
			if (adapter.isCurrentChapterPending()) {
				return;
			}
			if (!pendingRefresh) {
				Activity fBReader = ReaderBridge.getFBReader();
				if (fBReader == null) {
					return;
				}
				// Attaching runs on the UI thread; the menu is enabled and the next page is
				// prefetched only once attaching has been posted.
				fBReader.runOnUiThread(new ViewAttacher(this));
				if (getWidget() != null) {
					ReaderMenuManager bookState = getWidget()
							.getMenuManager();
					if (bookState != null) {
						bookState.menuEnabled = true;
					}
				}
				prefetchNextPage();
				FBReader reader = ReaderBridge.getFBReader();
				if (reader != null) {
					reader.runOnUiThread(new ReaderResumeTask(
							reader));
				}
			}
		}
	}

	public final ReaderMenuManager getBookState() {
		ZLAndroidWidget widget = getWidget();
		if (widget != null) {
			return widget.getMenuManager();
		}
		return null;
	}

	/**
	 * currentChapterIndex is updated before the launcher and record checks, so a later call with
	 * the same index returns early even if this one stopped at a null.
	 */
	public void setCurrentChapter(int index) {
		if (currentChapterIndex == index) {
			return;
		}
		currentChapterIndex = index;
		ReaderViewHost launcher = ReaderManager
				.getInstance(context).launcher;
		ModelListCache chapterManager = ReaderBridge.getCurrentBookData();
		if (launcher == null || chapterManager == null) {
			return;
		}
		ClickRecord cidAt = chapterManager.getPageRecord(index);
		if (cidAt == null) {
			return;
		}
		LoadState loadState = chapterManager.getLoadState(index);
		// A record starts as not paid and becomes not logged in when the chapter failed with a
		// login error.
		cidAt.status = PayStatus.STATUS_NOT_PAY;
		if (loadState == LoadState.FAILED_LOGIN_ERROR) {
			cidAt.status = PayStatus.STATUS_NOT_LOGIN;
		}
		// The chapter item is created only when the index equals the record's clickType.
		if (index == cidAt.clickType) {
			launcher.createChapterItem(context, cidAt);
		}
	}

	public void reloadChapterAt(int index, String bookId) {
		if (adapter == null) {
			return;
		}
		adapter.reloadChapter(index, bookId);
	}

	/**
	 * Returns false without changing the ad state when there is no list or when paused is set.
	 */
	public boolean updateCurrentPage() {
		if (listView == null || paused) {
			return false;
		}
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		ControlTracker item = adapter.getItem(firstVisiblePosition);
		BannerAdController.getInstance();
		getCurrentChapterIndex();
		int remainingCount = ReaderCanvasAd.getInstance().getRemainingCount();
		// Ad state 0 shows the page ad, 3 hides it.
		boolean z = item != null
				&& remainingCount > 0
				&& ReaderBridge.isAdChapter(ReaderBridge
						.getChapterKey(getCurrentChapterIndex()))
				&& ReaderBridge.isAdEnabled();
		BannerAdController.getInstance().setAdState(z ? 0 : 3);
		return z;
	}

	/**
	 * The last visible row's lastParagraph is its chapter index, so index is the chapter after it.
	 */
	public void showLastPageAd() {
		if (adapter != null && listView != null) {
			ControlTracker item = adapter.getItem(listView
					.getLastVisiblePosition());
			if (item == null) {
				return;
			}
			int index = item.lastParagraph + 1;
			ModelListCache chapterManager = ChapterPageAdapter
					.getChapterManager();
			if (chapterManager != null) {
				NovelChapterDirectory bookDirectory = chapterManager.bookDirectory;
				// With 10 chapters and the last visible row in chapter 9, index 10 reaches the
				// size, so the banner is hidden and the last-page data is loaded.
				if (bookDirectory != null
						&& index >= bookDirectory.chapters.size()) {
					BannerAdController.getInstance().setAdState(3);
					if (getWidget() != null) {
						ReadingController readingController = (ReadingController) ReaderHost.instance;
						if (readingController != null) {
							Book book = readingController.book;
							novel.app.module.reader.bridge.lastpage.LastPageManager.getInstance()
									.loadLastPageData(chapterManager);
						}
					}
				}
			}
		}
	}

	/**
	 * If an adapter exists, the result is its current chapter index; with no adapter the next
	 * check returns 0.
	 */
	public int getPageIndex() {
		int i = 0;
		if (adapter != null) {
			return adapter.currentChapterIndex;
		}
		if (listView == null || adapter == null) {
			return 0;
		}
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		if (firstVisiblePosition >= 0
				&& firstVisiblePosition < adapter
						.getCount()) {
			ControlTracker item = adapter.getItem(firstVisiblePosition);
			if (item != null && item.lastParagraph > 0) {
				i = item.lastParagraph;
			}
			return i;
		}
		return 0;
	}

	/**
	 * Picks the chapter of the row that fills most of the screen, using each row's lastParagraph
	 * as its chapter index. Without book data it falls back to the adapter's stored index, and
	 * with no list or adapter it returns 0.
	 */
	public int getCurrentChapterIndex() {
		if (listView != null
				&& adapter != null) {
			if (ReaderBridge.getCurrentBookData() == null) {
				return adapter.currentChapterIndex;
			}
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			ControlTracker item1 = adapter.getItem(firstVisiblePosition);
			int childCount = listView.getChildCount();
			// With two rows on screen, the second wins once more than half of it is visible: a
			// second row 1000 px tall with its visible part ending at 600 gives its chapter, and
			// at 400 it gives the first row's.
			if (childCount == 2) {
				if (adapter.getCount() < 2) {
					return adapter.currentChapterIndex;
				}
				ControlTracker item = adapter.getItem(firstVisiblePosition+1);
				if (item1 == null || item == null) {
					return adapter.currentChapterIndex;
				} else {
					View childAt = listView.getChildAt(0);
					View childAt2 = listView.getChildAt(1);
					Rect rect = new Rect();
					Rect rect2 = new Rect();
					if (childAt == null && childAt2 == null) {
						return adapter.currentChapterIndex;
					}
					if (childAt == null) {
						return item.lastParagraph;
					}
					if (childAt2 == null) {
						return item1.lastParagraph;
					}
					childAt.getLocalVisibleRect(rect);
					childAt2.getLocalVisibleRect(rect2);
					if (rect2.bottom > childAt2.getHeight() * 0.5) {
						return item.lastParagraph;
					}
					return item1.lastParagraph;
				}
			} else if (childCount != 1 || item1 == null) {
				return adapter.currentChapterIndex;
			} else {
				return item1.lastParagraph;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Copies the top row's chapter and position key into the adapter; rows whose chapter is -1 are
	 * skipped.
	 */
	public void saveCurrentPosition() {
		if (adapter != null && listView != null) {
			ControlTracker item = adapter.getItem(listView
					.getFirstVisiblePosition());
			if (item != null && item.lastParagraph != -1) {
				int i = item.lastParagraph;
				// the page's position key ("para:elem:char")
				String str = item.tail;
				adapter.currentChapterIndex = i;
				adapter.currentBookId = str;
			}
		}
	}

	/**
	 * Reloads with chapter -1 and the key built from three zeros.
	 */
	public void resetPageIndex() {
		reloadChapterAt(
				-1,
				ModelListCache
						.buildKey(0, 0, 0));
	}

	/**
	 * Re-renders the top row; while the reading controller reports playing, the list is also
	 * re-selected on that row.
	 */
	public void restoreSelection() {
		if (adapter != null && listView != null) {
			adapter.renderItemAt(listView.getFirstVisiblePosition());
			ReadingController readingController = (ReadingController) ReaderHost.instance;
			if (readingController != null && readingController.isPlaying()) {
				listView.setSelection(listView.getFirstVisiblePosition());
			}
		}
	}

	public void onChapterChanged(int index, String key) {
		if (adapter == null) {
			return;
		}
		// The "index:key" pair is recorded as the jump target before the reload.
		adapter.setChapterJump(index + ":" + key);
		if (adapter != null) {
			adapter.reloadChapter(index, key);
		}
	}

	/**
	 * Only rows with an end cursor are saved; the chapter and key go to the reading controller,
	 * which stores them.
	 */
	public void saveProgress() {
		if (listView != null
				&& adapter != null) {
			ControlTracker item = adapter.getItem(listView
					.getFirstVisiblePosition());
			if (item != null && item.endCursor != null) {
				int i = item.lastParagraph;
				// the page's position key ("para:elem:char")
				String str = item.tail;
				ReadingController readingController = (ReadingController) ReaderHost.instance;
				if (readingController != null) {
					readingController.saveReadingPosition(i, str);
					ReaderLog.debugTagged("ShiftPageViewController",
							"store progress chapterIndex:" + i
									+ "sizeOfTextBefore:" + str);
				}
			}
		}
	}

	/**
	 * Runs its body only once, while listView is still null.
	 */
	public final void initListView() {
		if (listView == null) {
			DisplayMetrics displayMetrics = context.getResources()
					.getDisplayMetrics();
			int width = displayMetrics.widthPixels;
			int height = displayMetrics.heightPixels;
			Context readerContext = ReaderBridge.getReaderContext();
			if (readerContext != null) {
				DisplayMetrics displayMetrics2 = readerContext.getResources()
						.getDisplayMetrics();
				// The auto-scroll screen size comes from the reader context when there is one; the
				// list itself is sized from this controller's context.
				AutoScrollManager.screenHeight = displayMetrics2.heightPixels;
				AutoScrollManager.screenWidth = displayMetrics2.widthPixels;
			}
			boolean isLandscape = ReaderBridge.isLandscape();
			listView = new PageScrollListView(this,
					context, height, isLandscape, width);
			headerImage = (ImageView) rootGroup
					.findViewById(R.id.scroll_header);
			footerImage = (ImageView) rootGroup
					.findViewById(R.id.scroll_footer);
			overlayView = new PageView(this,
					context);
			listView.setDivider(null);
			listView.setAdapter(adapter);
			listView.setVerticalScrollBarEnabled(false);
			// Four times the normal friction, so flings stop much sooner than in a plain list.
			listView.setFriction(ViewConfiguration.getScrollFriction() * 4.0f);
			listView.setSelector(android.R.color.transparent);
			listView.setOnScrollListener(this);
			if (adConfig == null) {
				adConfig = new reader.util.ReaderState();
			}
			// A state of 0 posts HeightUpdateTask, which runs after the list's first layout.
			if (adConfig.state == 0) {
				listView.post(new HeightUpdateTask(this));
			}
		}
	}

	/**
	 * Distance i goes forward when z is true and is negated otherwise, so 800 px backward becomes
	 * -800; the flag is still passed on, and the task runs after i3 ms on the reader activity.
	 */
	public void scheduleScroll(int i, int i2, boolean z, int i3) {
		if (!z) {
			i = -i;
		}
		ReaderApp app = (ReaderApp) ZLibrary.Instance();
		if (app != null) {
			FBReader reader = app.getActivity();
			if (reader != null) {
				reader.postTaskDelayed(
						new ScrollRunnable(this, i, i2, z), i3);
			}
		}
	}

	/**
	 * Null when no reading controller or no widget is present.
	 */
	public static ZLAndroidWidget getWidget() {
		ReadingController readingController = (ReadingController) ReaderHost.instance;
		if (readingController != null) {
			ZLAndroidWidget widget = readingController
					.getWidget();
			if (widget != null) {
				return widget;
			}
		}
		return null;
	}

	/** Whether the page footer is in place on the screen (attached under the list). */
	public static boolean isFooterReady(ShiftPageViewController controller) {
		View footer = getFooterView(controller);
		return footer != null && footer.getParent() != null;
	}

	/**
	 * Hides the speech menu when the widget has a menu manager.
	 */
	public static void resetFooter(ShiftPageViewController controller) {
		ReaderMenuManager bookState = controller.getBookState();
		if (bookState != null) {
			bookState.hideSpeechMenu();
		}
	}

	/**
	 * Does nothing before the list exists; the move itself runs on the UI thread.
	 */
	public void scrollToPosition(int i) {
		if (listView != null) {
			ReaderApp app = (ReaderApp) ZLibrary.Instance();
			if (app != null) {
				Activity activity = app.getActivity();
				if (activity != null) {
					activity.runOnUiThread(new ScrollToPositionTask(
							this, i));
				}
			}
		}
	}

	/**
	 * Rows that are not Ready are first drawn from their cached view into the reused cachedBitmap.
	 * If that yields null, the page cache is tried. A page whose state is ready returns its cached
	 * bitmap; otherwise rendering starts and null is returned, so the caller skips this frame.
	 */
	public final Bitmap getPageBitmap(ControlTracker item) {
		Bitmap bitmap = null;
		if (item == null || adapter == null) {
			return null;
		}
		int i = item.state == ItemType.Ready ? 1
				: 0;
		if (i == 0) {
			LruCache<ControlTracker, View> lruCache = AdViewCache.getInstance().cache;
			View view;
			if (lruCache == null) {
				view = null;
			} else {
				view = lruCache.get(item);
			}
			cachedBitmap = ReaderCanvasAd.getInstance().prepareBitmap(cachedBitmap,
					view);
			if (cachedBitmap != null) {
				return cachedBitmap;
			}
		}
		if (adapter.stateMap == null
				|| adapter.bitmapCache == null) {
			return null;
		}
		if (adapter.stateMap.get(item.endCursor) == PageState.ready) {
			bitmap = adapter.bitmapCache.get(item.endCursor);
		} else {
			adapter.renderPage(item);
		}
		return bitmap;
	}

	/**
	 * Draws one auto-scroll frame from the top two rows, which must both be Ready or AD. Otherwise
	 * auto-scroll ends; a missing bitmap only skips the frame, so the next frame tries again.
	 */
	public static void drawPages(ShiftPageViewController controller,
			Canvas canvas) {
		if (controller.listView == null
				|| controller.adapter == null) {
			AutoScrollManager.onScrollEnd();
			return;
		}
		ControlTracker item = controller.adapter
				.getItem(controller.listView.getFirstVisiblePosition());
		ControlTracker item2 = controller.adapter
				.getItem(controller.listView.getFirstVisiblePosition() + 1);
		if (item == null || item2 == null) {
			AutoScrollManager.onScrollEnd();
			return;
		}
		if ((item.state != ItemType.Ready && item.state != ItemType.AD)
				|| (item2.state != ItemType.Ready && item2.state != ItemType.AD)) {
			AutoScrollManager.onScrollEnd();
			return;
		}
		// The top row becomes the current page before drawing, so the saved position follows the
		// auto-scroll.
		controller.setCurrentPage(item.lastParagraph, item.tail);
		Bitmap pageBitmap = controller.getPageBitmap(item);
		Bitmap pageBitmap2 = controller.getPageBitmap(item2);
		if (pageBitmap == null || pageBitmap2 == null) {
			return;
		}
		if (AutoScrollManager.instance == null) {
			AutoScrollManager.instance = new AutoScrollManager();
		}
		AutoScrollManager.instance.drawScrollFrame(pageBitmap, pageBitmap2, canvas);
	}

	/**
	 * Splits the span i into three zones. With i = 2000, a position f between 0 and 500 goes back
	 * a page, above 1400 goes forward, and anything else, including 0, is the middle zone.
	 */
	public static void handleScrollProgress(ShiftPageViewController controller,
			float f, int i) {
		if (f > 0.0f && f < i * 0.25) {
			// Going back from row 0 first asks for the previous chapter, since there is no row
			// above to scroll to.
			if (!controller.canScrollPrevious()) {
				controller.turnPage(false);
			}
			controller.scrollPage(false);
		} else if (f > i * 0.7) {
			int lastVisiblePosition = controller.listView
					.getLastVisiblePosition();
			int count = controller.adapter.getCount() - 1;
			controller.scrollPage(true);
			// Going forward from the last row asks for the next chapter and checks the last-page
			// ad.
			if (lastVisiblePosition >= count) {
				controller.turnPage(true);
				controller.showLastPageAd();
			}
		} else {
			// The middle zone saves the position, then hides the speech menu if a sub-menu is up,
			// or opens the reader menu if not.
			controller.saveCurrentPosition();
			if (controller.isFooterShown()) {
				controller.refreshAd();
			} else {
				FBReader reader = ReaderBridge.getFBReader();
				if (reader != null) {
					reader.showMenu();
				}
			}
		}
	}

	/**
	 * Reads the sub-menu state of the widget's menu manager; false if either is missing.
	 */
	public final boolean isFooterShown() {
		ZLAndroidWidget widget = getWidget();
		ReaderMenuManager menuManager = widget != null ? widget.getMenuManager() : null;
		return menuManager != null ? menuManager.isSubMenuShowing() : false;
	}

	/**
	 * Unless the key is the one built from three zeros, jumpTarget is cleared down to the single
	 * entry "chapter:key", for example "5:" followed by the key for chapter 5.
	 */
	public void setCurrentPage(int chapterIndex, String bookId) {
		if (adapter == null) {
			return;
		}
		adapter.currentChapterIndex = chapterIndex;
		adapter.currentBookId = bookId;
		if (!TextUtils.equals(bookId,
				ModelListCache.buildKey(0, 0, 0))) {
			adapter.jumpTarget.clear();
			ChapterPageAdapter adapter = this.adapter;
			adapter.jumpTarget.put(adapter.currentChapterIndex
					+ ":" + adapter.currentBookId, Boolean.TRUE);
		}
	}

	/**
	 * Each call queues one more prefetch on the single worker.
	 */
	public void prefetchAsync() {
		PagePrefetchTask task = new PagePrefetchTask(this);
		if (executor == null || executor.isShutdown()
				|| executor.isTerminated()) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.execute(task);
	}

	public final AdConfigHolder getBookModel() {
		ReadingController readingController = (ReadingController) ReaderHost.instance;
		if (readingController == null) {
			return null;
		}
		return readingController.getMainMenuView();
	}

	/**
	 * Asks the widget to build the page after the last visible row, with the result coming back
	 * through ReaderCallbackAdapter.
	 */
	public void prefetchNextPage() {
		if (adapter != null && listView != null) {
			ControlTracker item = adapter.getItem(listView
					.getLastVisiblePosition());
			if (getWidget() != null) {
				getWidget().buildListPage(item,
						new ReaderCallbackAdapter(this));
			}
		}
	}

	/**
	 * Negative indexes and indexes at or past the directory size are rejected; with 10 chapters, 9
	 * passes and 10 fails. Without a known directory, any index from 0 up passes.
	 */
	public final boolean isValidPage(int i) {
		if (i < 0) {
			return false;
		}
		ModelListCache chapterManager = ChapterPageAdapter
				.getChapterManager();
		if (chapterManager != null) {
			NovelChapterDirectory directory = chapterManager.bookDirectory;
			if (directory != null && i >= directory.chapters.size()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Drops every page state and bitmap so pages are rendered again, and removes pending messages
	 * from the adapter's handler before showBuyDialog.
	 */
	public void clearCaches() {
		if (adapter == null) {
			return;
		}
		if (adapter.stateMap != null) {
			adapter.stateMap.clear();
		}
		if (adapter.bitmapCache != null) {
			adapter.bitmapCache.clear();
		}
		adapter.uiHandler.removeCallbacksAndMessages(null);
		adapter.showBuyDialog();
	}

	/**
	 * Scrolls one page by a distance taken from adConfig.state, less twice the widget's line
	 * space.
	 */
	public void scrollPage(boolean z) {
		ZLAndroidWidget widget = getWidget();
		int widgetOffset = widget != null ? widget.getLineSpace()
				: 0;
		if (adConfig == null) {
			adConfig = new reader.util.ReaderState();
		}
		int state = adConfig.state;
		// While the state is 0, the scroll is posted to run after the next layout and gets the
		// line space.
		if (state == 0) {
			listView.post(new DelayedScrollRunnable(this,
					widgetOffset, z));
		} else if (state != 0) {
			// With a state of 1800 and a line space of 20, the list moves 1760 px over 1000 ms
			// after a 300 ms delay. The position is saved right away, before the delayed scroll
			// runs.
			scheduleScroll(state - (widgetOffset << 1), 1000, z, 300);
			saveCurrentPosition();
		}
	}

	/**
	 * Does nothing when the app or activity is missing; the layout change runs on the UI thread.
	 */
	public void showPageBitmaps(Bitmap bitmap, Bitmap bitmap2,
			boolean z, ControlTracker chapterItem) {
		ReaderApp app = (ReaderApp) ZLibrary.Instance();
		if (app != null) {
			Activity activity = app.getActivity();
			if (activity != null) {
				activity.runOnUiThread(new BitmapLayoutUpdater(
						this, bitmap, bitmap2, chapterItem, z));
			}
		}
	}

	/**
	 * Renders the row above the top one; at row 0 nothing happens.
	 */
	public void goBackOnePage() {
		if (listView != null && adapter != null
				&& listView.getFirstVisiblePosition() >= 1) {
			adapter.renderItemAt(listView
					.getFirstVisiblePosition() - 1);
		}
	}

	/**
	 * Sets the cover image only when the row view is a group with at least two children and the
	 * second one is visible.
	 */
	public void bindItemView(ControlTracker item, View view) {
		ViewGroup viewGroup;
		View view2;
		if (adapter == null) {
			return;
		}
		boolean z = (view instanceof ViewGroup)
				&& (viewGroup = (ViewGroup) view).getChildCount() >= 2
				&& (view2 = viewGroup.getChildAt(1)) != null
				&& view2.getVisibility() == View.VISIBLE;
		if (z) {
			adapter.setCoverImage(item, view);
		}
	}

	/**
	 * Moves the target chapter one step forward or back; only a backward step is remembered in
	 * lastRequestedPage.
	 */
	public void turnPage(boolean z) {
		if (adapter != null && listView != null) {
			int chapterIndex = getCurrentChapterIndex();
			if (z) {
				chapterIndex++;
			} else {
				chapterIndex--;
				lastRequestedPage = chapterIndex;
			}
			// Chapter requests are made only while the adapter is neither ready nor showing
			// loading.
			if (!adapter.ready && !adapter.loadingShown) {
				// The first pending chapter is requested when it is the current chapter or the
				// last backward target.
				if (adapter.getFirstPendingChapter() >= 0
						&& (adapter.currentChapterIndex == adapter
								.getFirstPendingChapter() || lastRequestedPage == adapter
								.getFirstPendingChapter())) {
					prefetchPage(
							adapter.getFirstPendingChapter(),
							ModelListCache.buildKey(0, 0, 0));
				}
				if (adapter.isCurrentChapterPending()) {
					prefetchPage(
							getCurrentChapterIndex(),
							ModelListCache.buildKey(0, 0, 0));
				}
				if (adapter.ready) {
					int nextChapterIndex = getCurrentChapterIndex() + 1;
					if (isValidPage(nextChapterIndex)) {
						prefetchPage(
								getCurrentChapterIndex(),
								ModelListCache.buildKey(0, 0, 0));
						prefetchPage(nextChapterIndex,
								ModelListCache.buildKey(0, 0, 0));
					}
				}
				// Finally the target chapter is requested if isValidPage accepts it; prefetchPage
				// still acts only in the mode isVoiceModeActive tests for.
				if (isValidPage(chapterIndex)) {
					prefetchPage(chapterIndex,
							ModelListCache.buildKey(0, 0, 0));
				}
			}
		}
	}

	/**
	 * Set only by backward turns and shared by all instances; -1 means no backward turn yet.
	 */
	public static int lastRequestedPage = -1;

	/**
	 * Asks the adapter for the chapter only while isVoiceModeActive holds; otherwise the call does
	 * nothing.
	 */
	public void prefetchPage(int i, String str) {
		if (isVoiceModeActive() && adapter != null) {
			adapter.requestChapter(i, str);
		}
	}

	/**
	 * Posts StatusMessageRunnable with the top row's chapter and key after 300 ms; nothing happens
	 * without a top row or activity.
	 */
	public void scheduleChapterLoad() {
		ControlTracker firstVisibleItem = getFirstVisibleItem();
		if (firstVisibleItem == null) {
			return;
		}
		int i = firstVisibleItem.lastParagraph;
		String str = firstVisibleItem.tail;
		FBReader reader = ReaderBridge.getFBReader();
		if (reader != null) {
			reader.postTaskDelayed(
					new StatusMessageRunnable(this, i, str),
					300L);
		}
	}

	/**
	 * While true, updateCurrentPage leaves the ad state alone and returns false.
	 */
	public static boolean paused = false;

	@Override
	public void onScroll(AbsListView absListView, int i, int i2, int i3) {
		// When ReaderManager.mode names a chapter and the first visible row belongs to it, the
		// touch in progress is cancelled with an ACTION_CANCEL event.
		if (ReaderManager.mode != -1 && adapter != null && i >= 0
				&& i < adapter.getCount()) {
			ControlTracker item6 = adapter.getItem(i);
			if (item6 != null && item6.lastParagraph == ReaderManager.mode) {
				listView.dispatchTouchEvent(MotionEvent.obtain(
						SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
						3, 0.0f, 0.0f, 0));
				// Every match restarts the clock, so the position resets only after a 2 s gap.
				// Matches at 0, 1000, 2500 and 5000 ms reset at 0 (the -1 start) and at 5000, but
				// not at 1000 or 2500.
				long j = lastRefreshTime;
				lastRefreshTime = System.currentTimeMillis();
				if (System.currentTimeMillis() - j >= 2000L) {
					setCurrentPage(
							ReaderManager.mode,
							ModelListCache.buildKey(0, 0, 0));
				}
			}
		}
		// A chapter change is reported only when it differs from the previous call's chapter and
		// the last report was more than 2 s ago.
		int currentChapterIndex = getCurrentChapterIndex();
		if (lastScrollPosition != -1 && lastScrollPosition != currentChapterIndex && System
				.currentTimeMillis() - lastScrollTimestamp > 2000L) {
			ReaderBridge.notifyChapterChanged(currentChapterIndex);
			lastScrollTimestamp = System.currentTimeMillis();
			if (pageTurnStartTime == 0L) {
				pageTurnStartTime = System.currentTimeMillis();
				pageTurnStartIndex = i;
			} else {
				// Read speed is whole seconds per row moved: 30 s over 6 rows gives "5.00".
				// Elapsed time is cut to whole seconds first, so 2500 ms counts as 2.
				long currentTimeMillis = (System.currentTimeMillis() - pageTurnStartTime) / 1000L;
				long abs = Math.abs(i - pageTurnStartIndex);
				// With no rows moved, the start point is kept and nothing is stored.
				if (abs != 0L) {
					String format = String.format("%.2f", Float
							.valueOf((((float) currentTimeMillis) * 1.0f)
									/ ((float) abs)));
					ReaderLog.debugTagged("ShiftPageViewController",
							"ShiftPageViewController-calculateReadVelocity: duration="
									+ currentTimeMillis + ", pageCount="
									+ abs + ", velocity=" + format);
					pageTurnStartTime = System.currentTimeMillis();
					pageTurnStartIndex = i;
					ReadingController readingController = (ReadingController) ReaderHost.instance;
					if (readingController != null) {
						readingController.listUrl = format;
					}
				}
			}
			ReaderBridge.updateDanmu(null);
		}
		// Updated on every call, so a change made inside the 2 s window is not reported later.
		lastScrollPosition = currentChapterIndex;
		lastScrollTime = System.currentTimeMillis();
		// The statistic needs rows above and below the top row. The direction is "scrolldown" when
		// the top row's chapter is below the next row's, else "scrollup" when it is above the
		// previous row's, else empty.
		if (adapter != null && listView != null) {
			ControlTracker item = adapter.getItem(listView.getFirstVisiblePosition());
			ControlTracker item2 = adapter.getItem(listView.getFirstVisiblePosition() + 1);
			ControlTracker item3 = adapter.getItem(listView.getFirstVisiblePosition() - 1);
			if (item != null && item2 != null && item3 != null) {
				int i4 = item.lastParagraph;
				String str = i4 > item3.lastParagraph ? "scrollup" : "";
				String str2 = i4 < item2.lastParagraph ? "scrolldown" : str;
				ReadingController readingController = (ReadingController) ReaderHost.instance;
				if (readingController != null) {
					ReaderApp app = (ReaderApp) ZLibrary.Instance();
					if (app != null) {
						Book curBook = readingController.book;
						if (curBook != null) {
							BookInfo bookInfo = curBook.createBookInfo();
							if (bookInfo != null) {
								long parseLongOrDefault = ReaderBridge.parseLongOrDefault(bookInfo.bookId);
								if (parseLongOrDefault > 0L) {
									ReaderViewHost launcher = ReaderManager
											.getInstance(
													readingController.readerContext).launcher;
									if (launcher != null) {
										int i5 = item2.lastParagraph;
										int i6 = item.lastParagraph;
										// It is sent only when the three rows do not all share one
										// chapter and more than 5 s have passed since the last
										// one.
										if ((i5 != i6 || item3.lastParagraph != i6)
												&& lastScrollTime - lastAdShownTime > 5000L) {
											int pageLength = ReaderBridge.getCappedPageLength(item, item.elementOffset);
											// The page extra is the row's nextIndex less its
											// capped page length.
											int i7 = item.nextIndex - pageLength;
											ReaderDataHolder dataHolder = PiratedBookLoader
													.getInstance().bookData;
											String str3 = dataHolder != null ? dataHolder.sourceId
													: "";
											HashMap hashMap = new HashMap<>();
											hashMap.put("bookid",
													bookInfo.bookId);
											hashMap.put("cid", ""
													+ item.lastParagraph);
											// The source id is added only when it is not empty.
											if (!TextUtils
													.isEmpty(str3)) {
												hashMap.put("cpid", str3);
											}
											ReaderUtils.sendStat(
													app.getAppContext(),
													"1244",
													"vscroll",
													str2,
													launcher.getChapterName(parseLongOrDefault),
													"novel",
													Utils.buildPageExtra(i7, ""),
													hashMap);
											lastAdShownTime = lastScrollTime;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if (getBookModel() != null) {
			ThanksTailController.getInstance().setLineHeight(
					getBookModel().getReadingPage());
		}
		// The ad-exposure branch runs only while AdExposureHelper has a refresh pending and ad
		// touch enabled.
		int lastVisiblePosition = listView.getLastVisiblePosition();
		if (AdExposureHelper.pendingRefresh && AdExposureHelper.adTouchEnabled) {
			int childCount = listView.getChildCount();
			View childAt3 = listView.getChildAt(childCount - 1);
			if (childAt3 == null) {
				return;
			}
			int height = childAt3.getHeight();
			int top = childAt3.getTop();
			// The last child's first top is kept as a baseline. The branch fires once the child
			// has risen by its height less 120 px: height 1000, baseline 1500, now 620 gives 880 +
			// 120 = 1000, which fires. It also fires when the last visible position has advanced
			// by exactly one.
			if (firstChildTop == 0) {
				firstChildTop = top;
			}
			if ((firstChildTop - top) + 120 >= height || lastVisiblePosition == this.lastVisiblePosition + 1) {
				// Moving back returns before the position below is stored, so the old position
				// stays the reference.
				if (lastVisiblePosition < this.lastVisiblePosition) {
					return;
				}
				// The touch is cancelled so the user's drag stops before the list is handed to
				// AdExposureHelper and the countdown starts.
				listView.dispatchTouchEvent(MotionEvent.obtain(
						SystemClock.uptimeMillis(), SystemClock
								.uptimeMillis(), 3, 0.0f, 0.0f, 0));
				AdExposureHelper.bindListView(listView);
				AdExposureHelper.adEnabled = true;
				ReaderAdCallback readerAdCallback = ReaderUtils.statListener;
				if (readerAdCallback != null) {
					readerAdCallback
							.onPreChapterAdStartCountdown(null, 3);
				}
			}
			this.lastVisiblePosition = lastVisiblePosition;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
		scrollState = i;
		// Everything below runs only when the list comes to rest (state 0).
		if (i == 0) {
			updateCurrentPage();
			boolean z = true;
			if (listView != null
					&& adapter != null) {
				ReaderViewHost readerViewHost = ReaderBridge
						.getReaderViewHost();
				if (readerViewHost != null) {
					int firstVisiblePosition = listView
							.getFirstVisiblePosition();
					int childCount = listView.getChildCount();
					boolean isAdViewType = false;
					// Each row on screen is checked. Ad rows become the current page id and are
					// unbound from the host, and Ready rows are bound.
					for (int i2 = 0; i2 < childCount; i2++) {
						ControlTracker item = adapter
								.getItem(firstVisiblePosition + i2);
						View childAt = listView.getChildAt(i2);
						if (item != null) {
							ItemType stateType = item.state;
							if (stateType == ItemType.AD) {
								ReaderBridge.invokeNovelApi("setCurPageId",
										item.toString());
								readerViewHost.unbindView(item.toString(), childAt);
								isAdViewType = true;
							} else if (stateType == ItemType.Ready) {
								bindItemView(item, childAt);
							}
						}
					}
					// The host's view height is reset only when no ad row is on screen.
					if (!isAdViewType) {
						readerViewHost.setViewHeight(null, 3);
					}
				}
			}
			ReaderBridge.checkAndFinishReader();
			int currentChapterIndex = getCurrentChapterIndex();
			// "checkAd" goes out once for each new chapter index.
			if (currentChapterIndex != lastAdPosition) {
				lastAdPosition = currentChapterIndex;
				ReaderBridge.invokeNovelApi("checkAd",
						ReaderBridge.getPageKey(currentChapterIndex));
			}
			// Saving comes before the prefetches, so they start from the position just settled on.
			saveCurrentPosition();
			prefetchNextPage();
			prefetchAsync();
			if (getBookModel() != null) {
				getBookModel().refresh(null);
			}
			ReaderBridge.updateDanmu(null);
			// Snapping runs only in portrait, with exactly two rows on screen, at least one of the
			// top two being an ad type and a nonzero list page count.
			if (!ReaderBridge.isLandscape()) {
				if (listView.getChildCount() == 2) {
					int firstVisiblePosition = listView.getFirstVisiblePosition();
					int i3 = firstVisiblePosition + 1;
					int pageCount = listView.getPageCount();
					if (!isAdViewType(adapter.getItemViewType(firstVisiblePosition))
							&& !isAdViewType(adapter.getItemViewType(i3))
							|| pageCount == 0) {
						return;
					}
					int i4;
					// A page count of 1 swaps the roles: the first child is measured and the top
					// row becomes the snap target's neighbour; otherwise the second child is
					// measured.
					if (pageCount == 1) {
						i3 = listView.getFirstVisiblePosition();
						firstVisiblePosition = i3 + 1;
						i4 = 0;
					} else {
						i4 = 1;
					}
					View childAt2 = listView.getChildAt(i4);
					Rect rect = new Rect();
					if (childAt2 == null) {
						return;
					}
					childAt2.getLocalVisibleRect(rect);
					ControlTracker item2;
					int duration;
					int distance;
					// If more than 30% of the measured child shows, the list scrolls by its hidden
					// part; if not, by its visible part. The time is that share of 1000 ms: a 1000
					// px child showing 700 px moves 300 px in 300 ms, and one showing 200 px moves
					// 200 px in 200 ms.
					if (rect.height() > childAt2.getHeight() * 0.3) {
						item2 = adapter.getItem(i3);
						duration = (int) ((double) (childAt2.getHeight() - rect.height()) / childAt2.getHeight() * 1000.0);
						distance = childAt2.getHeight() - rect.height();
						if (pageCount == 1) {
							z = false;
						}
					} else {
						item2 = adapter.getItem(firstVisiblePosition);
						duration = (int) ((double) rect.height() / childAt2.getHeight() * 1000.0);
						distance = rect.height();
						if (pageCount != 1) {
							z = false;
						}
					}
					// The snap starts without delay, and the page count is reset to 0 so the next
					// idle state does not snap again.
					scheduleScroll(distance, duration, z, 0);
					listView.setPageCount(0);
					if (item2 != null) {
						setCurrentPage(item2.lastParagraph, item2.tail);
						setCurrentChapter(getCurrentChapterIndex());
					}
				} else {
					setCurrentChapter(getCurrentChapterIndex());
					ReaderBridge.notifyScrollStateChanged(i);
				}
			}
		}
	}

	/**
	 * Hides the speech menu when a menu manager exists.
	 */
	public final void refreshAd() {
		ReaderMenuManager bookState = getBookState();
		if (bookState != null) {
			bookState.hideSpeechMenu();
		}
	}

	/**
	 * Advances one row. "checkAd" is sent on a chapter change first, and during auto-scroll the
	 * book model is refreshed.
	 */
	public void nextPage() {
		boolean z = true;
		if (adapter == null || listView == null) {
			return;
		}
		int currentChapterIndex = getCurrentChapterIndex();
		if (currentChapterIndex != lastAdPosition) {
			lastAdPosition = currentChapterIndex;
			ReaderBridge.invokeNovelApi("checkAd",
					ReaderBridge.getPageKey(currentChapterIndex));
		}
		if (getBookModel() != null
				&& AutoScrollManager.autoScrolling) {
			getBookModel().refresh(null);
		}
		listView.setSelection(listView.getFirstVisiblePosition() + 1);
		listView.turnPage();
		ControlTracker item2 = adapter.getItem(listView
				.getFirstVisiblePosition());
		// Landing on an ad row advances once more, so one ad row is stepped over.
		if (item2 != null && item2.state == ItemType.AD) {
			listView.setSelection(listView
					.getFirstVisiblePosition() + 1);
			listView.turnPage();
			item2 = adapter.getItem(listView
					.getFirstVisiblePosition());
		}
		if (item2 != null) {
			setCurrentPage(item2.lastParagraph, item2.tail);
		}
		// When the row after the top one is the adapter's last, the last-page ad is checked.
		if (listView.getFirstVisiblePosition() + 1 == adapter
				.getCount() - 1) {
			showLastPageAd();
		}
		// Auto-scroll stops unless a next row exists, the last row is not yet visible, and that
		// next row is Ready or AD.
		if (AutoScrollManager.autoScrolling) {
			if (listView != null && adapter != null) {
				int nextPosition = listView.getFirstVisiblePosition() + 1;
				if (nextPosition < adapter.getCount()
						&& listView.getLastVisiblePosition() < adapter.getCount() - 1) {
					ControlTracker item = adapter.getItem(nextPosition);
					if (item != null
							&& (item.state == ItemType.Ready || item.state == ItemType.AD)) {
						z = false;
					}
				}
			}
			if (z) {
				AutoScrollManager.onScrollEnd();
			}
		}
		prefetchAsync();
		// The refresh runs 300 ms later, after the selection change has been laid out.
		listView.postDelayed(new PageRefresher(this),
				300L);
	}

	/**
	 * False before the list exists or once the top row is the adapter's last.
	 */
	public boolean hasNextPage() {
		return listView != null
				&& adapter != null
				&& listView.getFirstVisiblePosition() < adapter
						.getCount() - 1;
	}

	/**
	 * True only when the last row is visible and its bottom fits the list: with a list 1920 px
	 * tall, a bottom at 1900 gives true and one at 1950 false.
	 */
	public boolean isLastItemVisible(AbsListView absListView) {
		if (absListView.getLastVisiblePosition() != absListView.getCount() - 1) {
			return false;
		}
		View childAt = absListView.getChildAt(absListView
				.getLastVisiblePosition()
				- absListView.getFirstVisiblePosition());
		if (childAt == null) {
			return false;
		}
		if (absListView.getHeight() >= childAt.getBottom()) {
			return true;
		}
		return false;
	}

	/** A page's bitmap is ready: the rows on screen show theirs (on the screen's thread). */
	public void onPageLoaded() {
		Activity reader = ReaderBridge.getFBReader();
		if (reader != null) {
			reader.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshVisibleItems();
				}
			});
		}
	}

	/**
	 * Unlike onScrollStateChanged, only Ready rows are bound here; ad rows are left as they are.
	 */
	public void refreshVisibleItems() {
		if (listView == null
				|| adapter == null) {
			return;
		}
		if (ReaderBridge.getReaderViewHost() == null) {
			return;
		}
		updateCurrentPage();
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ControlTracker item = adapter.getItem(firstVisiblePosition + i);
			View childAt = listView.getChildAt(i);
			if (item != null && item.state == ItemType.Ready) {
				bindItemView(item, childAt);
			}
		}
	}

	/**
	 * Synchronized with onBookLoaded. The flag is cleared only when the root and the activity
	 * exist, so otherwise the refresh stays pending.
	 */
	public synchronized void onRefreshComplete() {
		if (rootGroup == null) {
			return;
		}
		Activity fBReader = ReaderBridge.getFBReader();
		if (fBReader == null) {
			return;
		}
		fBReader.runOnUiThread(new HideViewTask(this));
		pendingRefresh = false;
	}

	/**
	 * View types 1, 2 and 3 count as ad rows for the snap in onScrollStateChanged.
	 */
	public boolean isAdViewType(int n) {
		return n == 1 || n == 3 || n == 2;
	}

	public static ViewGroup getRootGroup(ShiftPageViewController controller) {
		return controller.rootGroup;
	}

	public static float getVelocity(ShiftPageViewController controller) {
		return controller.velocity;
	}

	public static ImageView getFooterImage(ShiftPageViewController controller) {
		return controller.footerImage;
	}

	public static ShiftPageListView getListView(ShiftPageViewController controller) {
		return controller.listView;
	}

	/**
	 * Returns the value it stores, so the call can be used in an expression.
	 */
	public static float setVelocity(ShiftPageViewController controller, float velocity) {
		controller.velocity = velocity;
		return velocity;
	}

	public static ImageView getHeaderImage(ShiftPageViewController controller) {
		return controller.headerImage;
	}

	public static reader.util.ReaderState setAdConfig(ShiftPageViewController controller,
			reader.util.ReaderState adConfig) {
		controller.adConfig = adConfig;
		return adConfig;
	}

	public static float setBrightness(ShiftPageViewController controller, float brightness) {
		controller.brightness = brightness;
		return brightness;
	}

	public static float getBrightness(ShiftPageViewController controller) {
		return controller.brightness;
	}

	public static reader.util.ReaderState getAdConfig(ShiftPageViewController controller) {
		return controller.adConfig;
	}

	public static View getOverlayView(ShiftPageViewController controller) {
		return controller.overlayView;
	}

	public static float getPageOffset(ShiftPageViewController controller) {
		return controller.pageOffset;
	}

	public static ChapterPageAdapter getAdapter(ShiftPageViewController controller) {
		return controller.adapter;
	}

	public static float setPageOffset(ShiftPageViewController controller, float pageOffset) {
		controller.pageOffset = pageOffset;
		return pageOffset;
	}

}
