package app.reader.control;

import app.image.ImageUtils2;
import app.reader.control.PagerState;
import app.novel.voice.message.VoiceMessageSender;
import app.reader.render.MainThreadHandler.ThreadUtils;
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
    public static PageFlipController instance;

    public TextModel.TextNode currentPage;
    public int pageIndex = 0;
    public int startIndex = -1;

    public TextModel.VoiceInfo readerConfig;
    public TextModel.VoiceInfo voiceInfo;

    public long lastRequest = 0;
    public long delayMillis = 2000;
    public boolean isLoading;
    public boolean hasRequested = false;

    public long lastFlipTime;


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

        ThreadUtils.postDelayedOnElastic(new IdleTimerTask(this), 0);
    }

    /**
     * Acts only when the page reached by walking limit characters is in the reading position's
     * chapter and at most 2 pages ahead. While the page is shown, the first call stamps
     * pendingSince. Later calls return early and post a reset once more than 3000 ms have passed.
     * A hidden page sets pendingSince back to -1.
     */
    public final void maybeFlip(int limit) {
        AdStrategy book = TtsManager.getInstance().getBookModel();
        AdStrategy ad = TtsManager.getInstance().getBookInfo();
        AdStrategy cur = this.pageAt(limit);


        if (book != null && cur != null && book.chapterId() == cur.chapterId()) {
            if (cur.pageNumber() - book.pageNumber() > 2) {
                return;
            }

            boolean shown = PageCache.getInstance().isPageShown();

            if (cur.isWithin(ad)) {
                long l = shown ? System.currentTimeMillis() : -1l;

                if (shown) {
                    if (pendingSince > 0) {
                        long cost = l - pendingSince;

                        // 等待超过 3s，重置后重新请求页面内容
                        if (cost > 3000) {
                            ThreadUtils.runOnMainThread(new ResetTask(this));
                        }

                        return;
                    }
                }

                pendingSince = l;
            }
        }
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
     * Same chapter and 2-page guards as maybeFlip, but checked against the reading position. While
     * the page is shown, calls within 3000 ms of the stamp return early. A later call clears the
     * cache and resets pendingSince to -1, so the next call stamps again.
     */
    public final void tryFlipAt(int index) {
        AdStrategy book = TtsManager.getInstance().getBookModel();
        AdStrategy cur = this.pageAt(index);
        if (book != null && cur != null && book.chapterId() == cur.chapterId()) {
            if (cur.pageNumber() - book.pageNumber() > 2) {
                return;
            }

            if (cur.isWithin(book)) {

                boolean shown = PageCache.getInstance().isPageShown();
                long l = -1l;

                if (shown) {
                    if (pendingSince > 0) {
                        long cost = System.currentTimeMillis() - pendingSince;

                        if (cost <= 3000) {
                            return;
                        }

                        // 等待超过 3s，清理缓存
                        clearCacheIfDue();
                    } else {
                        l = System.currentTimeMillis();
                    }
                }

                pendingSince = l;
            }
        }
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

        boolean state = PagerState.isPagerActive();

        if (state) {
            AdStrategy strategy = PageCache.getInstance().currentAdStrategy();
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
                SettingsHolder.VoiceBookApi speaker = TtsManager.getInstance().callback;
                if (speaker!= null){
                    speaker.clearCache();
                }
            }
        }
    }

    /**
     * 从当前页起按文字长度向后推进，最多推进 230 步
     *
     * @param step
     */
    public final AdStrategy pageAt(int step) {
        // Starts one node before the current page and sums only ContentRequest text lengths. Step
        // 0 or less returns that start. For example, step 10 over lengths 4, 3 and 5 stops after
        // three advances with a total of 12.
        if (this.currentPage == null) {
            return null;
        }
        int total = step;
        AdStrategy strategy = new AdStrategy(this.currentPage.prev);

        int precision = 0;
        int skipped = 0;
        while (skipped < total && precision < 230) {
            precision++;
            if (strategy.isInBlock()) {
                strategy.skipBlock();
            }

            Content cur = strategy.current();
            skipped += cur instanceof ContentRequest ? cur.toString().length() : 0;

            strategy.advance();
        }

        return strategy;
    }


}
