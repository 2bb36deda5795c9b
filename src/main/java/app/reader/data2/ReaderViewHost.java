/*
 * Declares what the reader asks of its host view layer: building views such as rows, titles,
 * covers, overlays, chapter items and click listeners; reporting display state such as flags, font
 * size, page counts and modes; moving through chapters and pages; saving progress and bookmarks;
 * and sending statistics. Many calls receive the BookInfo, ClickRecord or Context they act on as
 * arguments. Chapters are named by long ids in some calls (getChapterName, setChapterLocked,
 * setChapterId) and by String ids in others (isEmptyName, recordProgress, setChapterInfo).
 */
package app.reader.data2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.searchbox.reader.view.ReaderMenu;

import java.util.HashMap;

import org.json.JSONObject;

import reader.listener.ReaderObserver;
import reader.listener.SizeListener;
import reader.listener.StringListener;

public interface ReaderViewHost {
    boolean canShowAds(Context context, BookInfo bookInfo);

    boolean checkChapterAvailable(Context context, BookInfo bookInfo);

    void clearCache();

    View createChapterItem(Context context, ClickRecord clickRecord);

    ImageView createCoverView(Context context);

    View.OnClickListener createClickListener(Context context, ClickContext clickContext, BookInfo bookInfo, ClickRecord clickRecord);

    View createOverlayView(boolean visible);

    View createRow(String title, Object value);

    View createTitleView(String title, String text, String tag);

    void initReader(Context context, Bundle bundle);

    void setRange(long start, long end);

    boolean isEmptyName(String chapterId);

    void attachContext(Context context);

    void detachContext(Context context);

    void addChapterRow(Context context, BookInfo bookInfo, LinearLayout linearLayout);

    String getChapterName(long chapter);

    int getCurrentPage();

    int getFontSize();

    boolean isVisible();

    boolean hasChapter(long bid);

    /**
     * The returned ReaderFlags carries fullScreen, autoScroll, nightMode and locked fields, next
     * to the single-value getters isFullScreen, isAutoScroll, isNightMode and isLocked below.
     */
    ReaderFlags getReaderFlags();

    String getSourceKey();

    String getSourceTag();

    void setSourceName(String sourceName, String sourceTag);

    boolean isTouchEnabled();

    void showCardView(String cardId);

    boolean isAutoScroll();

    boolean isCardShown(String text);

    boolean isFullScreen();

    boolean isNightMode();

    /**
     * Data arrives as a plain Object, so an implementation has to check its runtime type before
     * using it.
     */
    void onDataReady(Object data);

    void onBookmarkRemoved(BookInfo bookInfo);

    void onPageSelected(BookInfo bookInfo);

    void onPageFlip(BookInfo bookInfo);

    void onChapterSwipe(BookInfo bookInfo);

    void onChapterClick(BookInfo bookInfo);

    void onChapterError(BookInfo bookInfo);

    void onChapterLoaded(BookInfo bookInfo);

    /**
     * Page readiness is asked per index and book, and the answer is a boolean.
     */
    boolean isPageLoaded(int index, BookInfo bookInfo);

    void setViewHeight(View view, int height);

    void setAutoScroll(boolean autoScroll);

    void setFontIndex(int index);

    /**
     * Progress is saved as a chapter id plus a long offset, and getLastOffset returns such a long.
     */
    void recordProgress(String chapterId, long offset, String sourceTag);

    long getLastOffset();

    void unbindView(String filter, View view);

    boolean isValid(String filter);

    void destroyAndRebuild();

    void resetViews();

    void refreshPage();

    /**
     * The action is handed over as a Runnable together with a pause flag, so when it runs is up to
     * the implementation.
     */
    void runAfterAnimation(boolean pause, Runnable action);

    void setChapterLocked(long chapter, boolean open);

    void renderCard(Context context);

    void setMenuVisible(boolean isVisible, boolean canHide);

    boolean matchesSource(String sourceName, String sourceTag);

    void showHint(String title, String message, int duration);

    void setSourceId(String sourceId, String sourceTag);

    /**
     * Statistics go out in several shapes: a JSON object here, seven strings and a map in
     * sendFullStat, three strings in sendClickStat, and a name with JSON in notifyStat.
     */
    void sendStatWithExtras(Context context, String eventName, JSONObject jsonParams);

    boolean tryOpenChapter(Context context, BookInfo bookInfo, boolean sendStat);

    void setPageListener(int index, SizeListener sizeListener, boolean check);

    void setTitle(String title);

    void sendFullStat(String page, String type, String value, String source, String from, String extra, HashMap<String, String> params);

    /**
     * setPageListener and setPageState both tie a SizeListener to a page index; only
     * setPageListener takes the extra check flag.
     */
    void setPageState(int pageIndex, SizeListener sizeListener);

    void setChapterId(long chapter);

    void bindStatParams(BookInfo bookInfo, StringListener listener);

    long getBookId();

    View findViewByTag(String tag, String value);

    boolean isLocked();

    void setLink(String value, String title);

    void sendClickStat(String pageId, String clickType, String extra);

    void reportChapterView(BookInfo bookInfo, ClickRecord clickRecord);

    int getMappedIndex(int index);

    boolean isBookmarked(BookInfo bookInfo);

    ReaderMenu getMenuForChapter(BookInfo bookInfo);

    void setAuthor(String author);

    void setChapterSelected(boolean chooseKeep, BookInfo bookInfo);

    int getPageCount();

    void setPaused(boolean pause);

    void bindTitleView(String title, View view);

    String resolveUrl(String url);

    void setChapterInfo(String chapterId, ReaderObserver observer);

    void showLoadingState();

    void launchIntent(Context context, Intent intent, boolean override);

    void updateChapterState(long chapterId, boolean loaded, String source);

    /**
     * Values are untyped in both directions: putParam stores an Object, and getExtraValue returns
     * one and takes a default from the caller.
     */
    void putParam(String key, Object setupArgs);

    void saveBookmark(long chapterId, BookInfo bookInfo, String page, String tag);

    boolean isReady();

    BookInfo getNextChapter(BookInfo bookInfo);

    /**
     * Auto-scroll and full-screen state travel together with the source id and the book in one
     * notification.
     */
    void notifyStateChanged(boolean isAutoScroll, boolean isFullScreen, String sourceId, BookInfo bookInfo);

    boolean isInsideBounds(float x, float y);

    Object getExtraValue(String key, Object defaultValue);

    String getAuthor();

    String getTitle();

    JSONObject getExtraJson();

    /**
     * buildKey and buildUrl each derive one string from two inputs: a host or page id plus a tag.
     */
    String buildKey(String host, String tag);

    String buildUrl(String pageId, String tag);

    boolean isLoading();

    void refreshLayout();

    void showToast(Context context, String message);

    /** Reports a named statistic with its values. */
    void notifyStat(String name, JSONObject values);

    /** Turns voice reading on or off; done runs once it has switched. */
    void switchVoice(boolean on, Runnable done);

    /** Applies the day or night look to the host's views. */
    void applyNightMode(boolean nightMode);

    /** Stores the night flag and applies it. */
    void setNightMode(boolean nightMode);

    /** The host's container for reader banners, made on first use when create is true. */
    View getContainerView(boolean create);

    /** Loads a rewarded video in advance. */
    void preloadRewardVideo(Context context);
}
