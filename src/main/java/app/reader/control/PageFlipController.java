package app.reader.control;

import app.novel.voice.controller.VoiceBookApi;
import app.reader.control.model.TextNode;
import app.reader.control.model.VoiceInfo;

import app.image.ImageUtils2;
import app.reader.page.ShiftPageViewController;
import app.reader.ui.ReadingController;
import app.reader.menu.ReaderBridge;
import app.novel.voice.message.VoiceMessageSender;
import reader.util.ThreadUtils;
import app.tasks.AdStrategy;
import app.tasks.Content;
import app.tasks.ContentRequest;

/**
 * 翻页控制器（单例），根据朗读位置与当前页判断是否需要刷新页面
 */
public class PageFlipController {

    /**
     * Shared instance, created lazily by getInstance with double-checked locking.
     */
    public static volatile PageFlipController instance;

    public TextNode currentPage;
    public int pageIndex = 0;
    public int startIndex = -1;

    public VoiceInfo readerConfig;
    public VoiceInfo voiceInfo;

    public long lastRequest = 0;
    public long delayMillis = 2000;
    public boolean isLoading;
    public boolean hasRequested = false;

    public long lastFlipTime;
    /** When the sentence index last moved (setPageIndex). */
    public long lastActivityTime;
    /** When the player last asked to stop turning pages (READER_MEG_DISABLE_TURN_PAGE). */
    public long turnDisabledAt;
    /** The chapter's sentences before the last speakFrom (restored when that load fails). */
    public VoiceInfo previousConfig;


    public boolean isPaused = false;

    /**
     * 输入页面信息
     */
    public void onPageInput(String index1) {
        // Non-numeric or negative input is ignored. The refresh task is still posted when there is
        // no current page; only the progress message is skipped.
        int pageIndex;
        try {
            pageIndex = Integer.parseInt(index1);
        } catch (Exception e) {
            pageIndex = -1;
        }

        if (pageIndex < 0) {
            return;
        }

        int chapterIndex = -1;
        if (pageIndex >= 0 && this.currentPage != null) {
            // The chapter index is (page level + input) / 5. For example, level 7 and input 4 give
            // 2.
            chapterIndex = toChapterIndex(this.currentPage.level + pageIndex);
        }

        if (chapterIndex != -1) {
            VoiceMessageSender.getInstance().progressChanged(chapterIndex + "");
        }

        ThreadUtils.postDelayedOnElastic(new PageRefreshTask(this, pageIndex), 0L);
    }

    /** 开始等待的时间，-1 表示未在等待 */
    public long pendingSince = -1l;


    /**
     * The second null check inside the lock keeps two racing threads from each creating an
     * instance.
     */
    public static PageFlipController getInstance() {
        if (instance == null) {
            synchronized (PageFlipController.class) {
                if (instance == null) {
                    instance = new PageFlipController();
                }
            }
        }
        return instance;
    }

    /**
     * 设置当前页序号并重新定位页面
     *
     * @param index1
     */
    public void setPageIndex(String index1) {
        // Invalid or negative input leaves all state unchanged. A valid index clears the paused
        // and requested flags and starts the idle timer, even when no node map is loaded.
        int val;
        try {
            val = Integer.parseInt(index1);
        } catch (Exception e) {
            val = -1;
        }

        if (val < 0) {
            return;
        }

        this.pageIndex = val;

        if (this.readerConfig != null && this.readerConfig.nodesByIndex != null) {
            this.currentPage = this.readerConfig.nodesByIndex.get(pageIndex);
        }

        this.isPaused = false;
        hasRequested = false;
        lastActivityTime = System.currentTimeMillis();

        ThreadUtils.postDelayedOnElastic(new IdleTimerTask(this), 0);
    }

    /**
     * Shift (scroll) mode: acts only when the spoken position (limit characters into the current
     * sentence) has reached the end of the visible page in the same chapter. While an ad item is
     * shown there, the first call stamps pendingSince; later calls return early and, once more than
     * 3000 ms have passed, post a ResetTask (the list moves on). A hidden ad sets pendingSince back
     * to -1.
     */
    public final void maybeFlip(int limit) {
        AdStrategy end = TtsManager.getInstance().getBookModel();
        AdStrategy cur = this.pageAt(limit);
        if (end == null || cur == null || !cur.sameText(end) || !cur.isWithin(end)) {
            return;
        }
        boolean shown = PageCache.getInstance().isPageShown();
        long now = shown ? System.currentTimeMillis() : -1L;
        if (shown && pendingSince > 0) {
            // waited more than 3 s on the ad: move on
            if (now - pendingSince > 3000) {
                ThreadUtils.runOnMainThread(new ResetTask(this));
            }
            return;
        }
        pendingSince = now;
    }

    /**
     * Five levels per chapter with truncating division: 12 gives 2, and 4 gives 0.
     */
    public final int toChapterIndex(int val) {
        return val / 5;
    }

    /**
     * 刷新阅读页
     */
    public void scheduleCacheRefresh() {
        // Refreshes only for the current book; the refresh itself runs on the main thread.
        if (ImageUtils2.isCurrentBook()) {
            // 更新缓存
            ThreadUtils.runOnMainThread(new CacheRefreshTask(this));
        }
    }

    /**
     * True only when cur lies within the book info and the reading position lies within cur. Any
     * of the three being null gives false.
     */
    public final boolean canFlip(AdStrategy cur) {
        AdStrategy book = TtsManager.getInstance().getBookInfo();
        AdStrategy read = TtsManager.getInstance().getBookModel();
        if (book == null) {
            book = TtsManager.getInstance().getBookInfo();
        }

        if (read == null) {
            read = TtsManager.getInstance().getBookModel();
        }

        if (book == null && read == null) {
            if (isPaused) {
                isPaused = true;

                PageCache.getInstance().refreshReader();
            }
        }

        return cur != null && read != null && book != null && cur.isWithin(book) && read.isWithin(cur);
    }

    /**
     * Page mode: when the spoken position has reached the end of the visible page in the same
     * chapter and an ad is shown there, calls within 3000 ms of the stamp return early; a later
     * call clears the voice cache and resets pendingSince to -1, so the next call stamps again.
     */
    public final void tryFlipAt(int index) {
        AdStrategy end = TtsManager.getInstance().getBookModel();
        AdStrategy cur = this.pageAt(index);
        if (end == null || cur == null || !cur.sameText(end) || !cur.isWithin(end)) {
            return;
        }
        boolean shown = PageCache.getInstance().isPageShown();
        long stamp = -1L;
        if (shown) {
            if (pendingSince > 0) {
                if (System.currentTimeMillis() - pendingSince <= 3000) {
                    return;
                }
                // waited more than 3 s: drop the cache
                clearCacheIfDue();
            } else {
                stamp = System.currentTimeMillis();
            }
        }
        pendingSince = stamp;
    }

    /**
     * Like canFlip, but while the pager is active the cached ad strategy, if present, replaces the
     * reading position in the final check.
     */
    public final boolean canFlipWithAds(AdStrategy cur) {
        AdStrategy book = TtsManager.getInstance().getBookInfo();
        AdStrategy read = TtsManager.getInstance().getBookModel();
        if (book == null) {
            book = TtsManager.getInstance().getBookInfo();
        }

        if (read == null) {
            read = TtsManager.getInstance().getBookModel();
        }

        if (book == null && read == null) {
            if (isPaused) {
                isPaused = true;

                PageCache.getInstance().refreshReader();
            }
        }

        boolean state = ShiftPageViewController.isShiftMode();

        if (state) {
            // the scroll list shows more than a page: its next item's end bounds the reading
            AdStrategy strategy = PageCache.getInstance().nextEndCursor();
            if (strategy != null) {
                read = strategy;
            }
        }

        return cur != null && read != null && book != null && cur.isWithin(book) && read.isWithin(cur);
    }

    /**
     * Skipped when the session setting is enabled. Otherwise runs at most once per 1000 ms and
     * stamps lastFlipTime even when no speaker is set.
     */
    public final void clearCacheIfDue() {
        if (!ReaderSession.getInstance().isSettingEnabled()) {
            long interval = System.currentTimeMillis() - this.lastFlipTime;
            if (interval > 1000) {
                System.currentTimeMillis();
                this.lastFlipTime = System.currentTimeMillis();
                VoiceBookApi speaker = TtsManager.getInstance().callback;
                if (speaker!= null){
                    speaker.clearCache();
                }
            }
        }
    }

    /**
     * The spoken position: from the current sentence's start, step characters on (only words
     * count, paragraph ends are stepped over), at most 230 elements. Step 0 or less returns the
     * sentence's start; null without a current sentence. For example, step 10 over words of
     * lengths 4, 3 and 5 stops after three advances with a total of 12.
     */
    public final AdStrategy pageAt(int step) {
        if (this.currentPage == null || this.currentPage.prev == null) {
            return null;
        }
        AdStrategy strategy = new AdStrategy(this.currentPage.prev);
        int precision = 0;
        int skipped = 0;
        while (skipped < step && precision < 230) {
            precision++;
            if (strategy.isInBlock()) {
                strategy.skipBlock();
            }
            Content cur = strategy.current();
            skipped += cur instanceof ContentRequest ? cur.toString().length() : 0;
            if (!strategy.advance()) {
                break;
            }
        }
        return strategy;
    }

    /** A sentence cursor that points into a text. */
    public boolean isNodeAvailable(AdStrategy node) {
        return node != null && !node.isEmpty();
    }

    /** The sentence's start is on the visible page (see canFlip). */
    public boolean isPageReady(TextNode node) {
        return node != null && canFlip(node.prev);
    }

    /**
     * Turns the reader one page on (on the main thread) unless the player asked to stop turning
     * within the last second; the visible page is repainted either way.
     */
    public void scheduleFlip() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                flipNow();
            }
        });
    }

    /** Follows the voice now: a page on when the spoken position left the page, else a repaint. */
    public void flipNow() {
        ReadingController controller = ReaderBridge.getReaderController();
        if (controller == null) {
            return;
        }
        lastFlipTime = System.currentTimeMillis();
        boolean disabled = lastFlipTime - turnDisabledAt < 1000;
        AdStrategy end = TtsManager.getInstance().getBookModel();
        AdStrategy cur = currentPage != null ? currentPage.prev : null;
        if (!disabled && end != null && cur != null && cur.isWithin(end)) {
            if (ShiftPageViewController.isShiftMode()) {
                PageCache.getInstance().closeView();
            } else {
                controller.turnPage(true);
            }
        } else {
            PageCache.getInstance().refreshReader();
        }
    }

    /** Nothing moved for a while although the voice is loading: the page is brought in line. */
    public void onIdle() {
        lastActivityTime = System.currentTimeMillis();
        scheduleFlip();
    }
}
