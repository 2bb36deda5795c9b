/*
 * Loads one chapter of an online book into the shared ModelListCache and reports the outcome to
 * the listener as a numeric code. loadContent first checks the loader, callback, book, directory
 * and index, then tries a native model cached under a page key that buildPageKey makes from the
 * read type, novel id, index and normalized chapter id. Otherwise it submits a request through the
 * catalog task and waits for it unless preloading. The returned result code is then mapped to a
 * load state, a notify code and, for some codes, stored records or ReaderBridge status fields. On
 * success the text comes from a native cache or a downloaded temp file that is parsed into a text
 * model.
 */
package app.online.catalog.load;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.perf.tracking.PerfTracker;
import app.cache2.LoadResult;
import app.cache2.FileCache;
import app.cache2.EventListener2;
import app.book.text.Chapter;
import app.book.text.LoadState;
import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.reader.page.ShiftPageViewController;
import engine.reader.core.model.BookModelFactory;
import app.reader.ui.ReadingController;
import app.reader.ui.VoicePlaybackState;
import app.reader.data2.BookInfo;
import app.reader.data2.ChapterSection;
import app.reader.data2.ClickRecord;
import app.reader.data2.ReaderManager;
import app.reader.data2.StatParams;
import app.reader.menu.ReaderBridge;
import app.reader.guide.ReaderLog;
import app.novel.util2.ReaderUtils;
import reader.listener.ReaderHost;

/**
 * 加载章节
 */
public class LoadOnlineChapterTask extends FileCache {

    /**
     * Book being read; loadContent fails the chapter when it is null or its novel id is empty, and
     * it supplies the read type used in every page key.
     */
    public Book book;
    public int chapterIndex;
    /**
     * Load mode 3 skips the position-key cache check (unless ReaderBridge.isActive is set) and is
     * rewritten to 0 before the request is submitted, so this field changes during loadContent.
     */
    public int loadMode;
    /**
     * Receiver of models, load states and failure records, all addressed as (chapterIndex, 1);
     * without it loadContent only notifies code 1.
     */
    public ModelListCache callback;

    public LoadOnlineChapterTask(Context context, String tag, Book book, int chapterIndex, int loadMode, ModelListCache callback, EventListener2 listener) {
        super(context, tag, listener);
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.loadMode = loadMode;
        this.callback = callback;
    }

    @Override
    public void loadContent() {

        ReaderLog.debugTagged("ReaderStart", "s3-2 - LoadOnlineChapterServiceTask");

        // Creates the cache directories before any native-cache or temp-file path below is used.
        ensureDirectories();

        CatalogTaskController catalogController = ReaderUtils.getNovelLoader(appContext);

        LoadResult catalogTask;
        // With no loader or catalog task there is no way to fetch the chapter, so the load fails
        // with code 1; the load state is set only when a callback exists.
        if (catalogController == null ||
                ((catalogTask = catalogController.catalogTask) == null)) {
            if (callback != null) {
                callback.setLoadState(chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
            }
            notifyListener(1, chapterIndex);
            return;
        }

        if (callback == null) {
            notifyListener(1, chapterIndex);
            return;
        }


        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            callback.setLoadState(chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
            notifyListener(1, chapterIndex);
            return;
        }

        NovelChapterDirectory chapterDirectory = callback.bookDirectory;
        if (chapterDirectory == null) {
            callback.setLoadState(chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
            notifyListener(1, chapterIndex);
            return;
        }
        // Rejects indexes outside the directory so that getChapter below is only called with a
        // valid position.
        if (chapterIndex < 0 || chapterIndex >= chapterDirectory.chapters.size()) {
            callback.setLoadState(chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
            notifyListener(1, chapterIndex);
            return;
        }

        Chapter chapter = chapterDirectory.getChapter(chapterIndex);


        String chapterName = chapter.chapterId;
        // Makes the id usable in a path, for example "ch 12/3" becomes "ch_12_3"; a null id gives
        // "".
        chapterName = normalizeKey(chapterName);
        final String key = buildPageKey(book.getReadType(), book.getNovelId(),
                chapterIndex, chapterName);


        // The cache hit test reads as (same key and mode not 3) or isActive, so a set isActive
        // flag forces a cache attempt even in mode 3; the flag is cleared so it applies to one
        // load only.
        String oldKey = callback.getPositionKey(chapterIndex, 1);
        if (key.equals(oldKey) && loadMode != 3 || ReaderBridge.isActive) {
            ReaderBridge.isActive = false;

            // A Book with no file and the page key as its path; NativeBookModel reports through
            // mInit whether a stored model for that key could be opened.
            Book fileBook = new Book(null, key);
            NativeBookModel nativeBookModel = new NativeBookModel(fileBook, false);
            ReadingController rc = (ReadingController) ReaderHost.instance;
            if (nativeBookModel.mInit) {

                // Cache hit: the model is handed over and state READY with code 0 is reported
                // before the reader is touched, and the method returns without any network
                // request.
                recordReaderParams(true, chapterIndex);
                ZLTextModel textModel = nativeBookModel.getTextModel();
                callback.addModel(chapterIndex, 1, textModel, book.getReadType(),
                        key, null);
                callback.setLoadState(chapterIndex, 1, LoadState.READY);
                notifyListener(0, chapterIndex);

                if (rc != null) {
                    rc.opened = true;
                    // The novel event is sent only when the chapter has no ad pages.
                    int adCount = ReaderBridge.getAdPageCount(chapterIndex);
                    if (adCount <= 0) {
                        ReaderBridge.notifyNovelEvent("" + rc.book.getNovelId(), chapter.chapterId, chapterIndex);
                    }
                }
                return;
            } else {
                // Cache miss: the reader is marked not opened and the miss is recorded, then the
                // code falls through to the network request.
                if (rc != null) {
                    rc.opened = false;
                }
                recordReaderParams(false, chapterIndex);
            }

        }

        BookInfo bookInfo = book.createBookInfo();
        // Mode 3 is only meaningful for the cache check above; the service always receives 0 in
        // its place.
        if (loadMode == 3) {
            loadMode = 0;
        }
        bookInfo.loadMode = loadMode;
        StatParams statParams = chapter.statParams;
        // Prefers the statistics chapter id and falls back to the directory's chapter id when it
        // is missing or empty.
        String chapterKey = statParams != null ? statParams.chapterId : null;
        chapterKey = TextUtils.isEmpty(chapterKey) ? chapter.chapterId : chapterKey;
        ClickRecord clickRecord = new ClickRecord(chapterKey, chapter.chapterName, null, chapter.extraInfo, chapterIndex, chapter.type);
        // the chapter's index in the book: the content answer's handlers compare it with the chapter being read
        // (ChapterContentCallback keeps a pay / sign-in answer only for that chapter)
        clickRecord.position = chapterIndex;

        // 章节绑定记录
        ReaderBridge.copyChapterBinding(clickRecord, chapter);
        if (clickRecord.statParams != null) {
            // Tags the request's statistics with the page key so the answer can be matched to this
            // chapter's cache entry.
            clickRecord.statParams.channel = key;
        }

        // The final false argument is passed as is; the section carries the directory's book id,
        // encryption flag and extra info.
        catalogTask.submitLoad(bookInfo, new ChapterSection(chapterDirectory.bookId, chapterDirectory.encrypted, chapterDirectory.extraInfo), clickRecord, false);
        if (!preloadOnly) {
            // The service may answer on another thread: wait for it (this runs on the loader thread).
            catalogTask.await(20000L);
        }

        // A preload never reads the answer: no load state is set, and code 3 is sent only when
        // this chapter is the reader's saved progress.
        if (preloadOnly) {
            if (chapterIndex == ReaderManager.getInstance(appContext).getProgress()) {
                notifyListener(3, chapterIndex);
            }
            return;
        }


        // Result codes 0 to 7 are handled below; any other value, a break from case 0 or case 1
        // ends in the generic failure at the bottom.
        int returnCode = catalogTask.resultCode;

        switch (returnCode) {
            case 0:

                Object[] subParams = catalogTask.args;
                // The answer must carry a ClickRecord first; otherwise case 0 breaks to the
                // generic failure.
                if (subParams != null && subParams.length > 0 && subParams[0] instanceof ClickRecord) {
                    ClickRecord result = (ClickRecord) subParams[0];
                    // The page key for the answer uses the returned chapter id, or the event name
                    // when that id is empty, so it can differ from the key tested before the
                    // request.
                    String resultKey = !TextUtils.isEmpty(result.chapterId) ? result.chapterId : result.eventName;
                    if (!TextUtils.isEmpty(resultKey)) {
                        String normalizedKey = normalizeKey(resultKey);
                        String pageKey = buildPageKey(book.getReadType(), book.getNovelId(),
                                chapterIndex, normalizedKey);
                        String extraJson = result.extraJson;
                        boolean useNativeCache;
                        // A malformed extra JSON is treated as use_native_cache false rather than
                        // failing the load.
                        if (!TextUtils.isEmpty(extraJson)) {
                            try {
                                useNativeCache = new JSONObject(extraJson).optBoolean("use_native_cache", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                useNativeCache = false;
                            }
                        } else {
                            useNativeCache = false;
                        }
                        // When the service says a native cache exists, a successful open finishes
                        // the load; a failed open removes the cache's timestamp file and falls
                        // through to downloading.
                        if (useNativeCache) {
                            Book cacheBook = new Book(null, pageKey);
                            NativeBookModel cacheModel = new NativeBookModel(cacheBook, false);
                            boolean loaded;
                            if (cacheModel.mInit) {
                                ZLTextModel textModel = cacheModel.getTextModel();
                                callback.addModel(chapterIndex, 1, textModel, book.getReadType(),
                                        pageKey, null);
                                callback.setLoadState(chapterIndex, 1, LoadState.READY);
                                notifyListener(0, chapterIndex);
                                loaded = true;
                            } else {
                                // 原生缓存不可用时删除其 timestamp 文件
                                File file = new File(Paths.cacheDirectory() + File.separator + pageKey, "timestamp");
                                if (file.exists()) {
                                    file.delete();
                                }
                                loaded = false;
                            }
                            if (loaded) {
                                dismissLoading();
                                return;
                            }
                        }
                        String title = chapter.chapterName;
                        String contentUrl = result.contentUrl;
                        String tempName = String.valueOf(System.currentTimeMillis());
                        // The temp file is named by the current time in milliseconds; result.link
                        // is passed as the content used when contentUrl is not an http(s) address.
                        int downloadResult = downloadChapter(tempName, title, contentUrl, result.link);
                        // -2 (no text) reports code 4 and any other negative result reports code
                        // 1; both delete the partial temp file and mark a network data error.
                        if (downloadResult < 0) {
                            deleteTempFile(tempName);
                            if (downloadResult == -2) {
                                callback.setLoadState(chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
                                notifyListener(4, chapterIndex);
                                dismissLoading();
                                return;
                            }
                            callback.setLoadState(chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
                            notifyListener(1, chapterIndex);
                            dismissLoading();
                            return;
                        }
                        // Parses the temp file under the page key; a thrown exception is reported
                        // like empty content, code 4.
                        Book fileBook = new Book(ZLFile.createFileByPath(getTempFilePath(tempName)), pageKey);
                        ZLTextModel textModel;
                        try {
                            textModel = BookModelFactory.create(fileBook, true).getTextModel();
                        } catch (Exception e) {
                            deleteTempFile(tempName);
                            callback.setLoadState(chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
                            notifyListener(4, chapterIndex);
                            dismissLoading();
                            return;
                        }
                        // The temp file is removed once parsing is done, whether or not a model
                        // came out.
                        deleteTempFile(tempName);
                        // Only a non-null model is saved to the directory (with -1L passed as is)
                        // and added as READY; a null model breaks to the generic failure.
                        if (textModel != null) {
                            chapterDirectory.saveChapter(chapterIndex, result, title, result.extraJson, -1L,
                                    book.getReadType(), chapter.chapterId, result.sourceInfo);
                            callback.addModel(chapterIndex, 1, textModel, book.getReadType(),
                                    pageKey, null);
                            callback.setLoadState(chapterIndex, 1, LoadState.READY);
                            notifyListener(0, chapterIndex);
                            dismissLoading();
                            return;
                        }
                    }
                }
                break;
            // Site error: reported as code 2 without touching ReaderBridge status fields.
            case 2:

                callback.setLoadState(chapterIndex, 1, LoadState.FAILED_NETWORK_SITE_ERROR);
                notifyListener(2, chapterIndex);
                dismissLoading();
                return;

            case 3:
                subParams = catalogTask.args;
                if (subParams != null && subParams.length > 0 && subParams[0] instanceof ClickRecord) {
                    // The record is stored with clickType set to the chapter index so the login
                    // prompt can be tied to this chapter; cases 4 and 5 store theirs the same way.
                    ClickRecord failClick = (ClickRecord) subParams[0];
                    failClick.clickType = chapterIndex;
                    callback.putRecord(failClick);
                }
                callback.setLoadState(chapterIndex, 1, LoadState.FAILED_LOGIN_ERROR);
                ReaderLog.debugTagged("ShiftPageViewController", "failed login:" + chapterIndex);
                notifyListener(5, chapterIndex);
                dismissLoading();
                return;

            case 4:
                subParams = catalogTask.args;
                if (subParams != null && subParams.length > 0 && subParams[0] instanceof ClickRecord) {
                    ClickRecord failClick = (ClickRecord) subParams[0];
                    failClick.clickType = chapterIndex;
                    callback.putRecord(failClick);

                }
                callback.setLoadState(chapterIndex, 1, LoadState.FAILED_PAY_ERROR);

                ReaderLog.debugTagged("ShiftPageViewController", "failed pay chapter:" + chapterIndex);
                notifyListener(6, chapterIndex);
                dismissLoading();
                return;

            case 5:
                subParams = catalogTask.args;
                if (subParams != null && subParams.length > 0 && subParams[0] instanceof ClickRecord) {

                    ClickRecord failClick = (ClickRecord) subParams[0];
                    failClick.clickType = chapterIndex;
                    callback.putRecord(failClick);
                    ReaderLog.debugTagged("ShiftPageViewController", "failed introduce chapter:" + chapterIndex);
                }
                callback.setLoadState(chapterIndex, 1, LoadState.FAILED_INTRODUCE_ERROR);

                notifyListener(7, chapterIndex);
                dismissLoading();
                return;

            // Code 6 only clears the loading view: no load state and no listener call.
            case 6:
                dismissLoading();
                return;
            // Code 7 is reported as code 8 without changing the load state.
            case 7:
                notifyListener(8, chapterIndex);
                dismissLoading();
                return;
            case 1:
                subParams = catalogTask.args;
                boolean isParseError = true;
                // The do/while(false) lets each check break out to the reset below; isParseError
                // stays true unless every check passes.
                do {
                    if (subParams == null || subParams.length <= 1
                            || !(subParams[0] instanceof String) || !(subParams[1] instanceof String)) break;

                    String statusCode = (String) subParams[0];
                    String statusMsg = (String) subParams[1];
                    int ticks = -1;
                    int type = 0;
                    String ticket = null;

                    // Optional args: index 2 is ticks (default -1), index 3 is type (default 0);
                    // values of the wrong type keep the defaults.
                    if (subParams.length > 2 && subParams[2] instanceof Integer) {
                        ticks = (int) subParams[2];
                    }
                    if (subParams.length > 3 && subParams[3] instanceof Integer) {
                        type = (int) subParams[3];
                    }


                    // For types 2 and 3 the ticket and chapter index go to VoicePlaybackState
                    // before the status text is checked, so they stay recorded even if the status
                    // is then treated as a parse error.
                    if (type == 2 || type == 3) {
                        if (subParams.length > 4 && subParams[4] instanceof String) {
                            ticket = (String) subParams[4];
                            if (!TextUtils.isEmpty(ticket)) {
                                VoicePlaybackState.instance.addKey(ticket);
                            }
                        }
                        if (chapterIndex >= 0) {
                            VoicePlaybackState.instance.addPosition(chapterIndex);
                        }
                    }

                    // Both the status code and the message must be non-empty to be published.
                    if (TextUtils.isEmpty(statusCode) || TextUtils.isEmpty(statusMsg)) {
                        break;
                    }


                    ReaderBridge.statusTitle = statusCode;
                    ReaderBridge.statusMessage = statusMsg;
                    ReaderBridge.ticks = ticks;
                    ReaderBridge.statusType = type;

                    isParseError = false;
                } while (false);

                // On any parse failure the shared status fields are reset, so a status from an
                // earlier chapter is never shown for this one.
                if (isParseError) {
                    ReaderBridge.statusTitle = null;
                    ReaderBridge.statusMessage = null;
                    ReaderBridge.ticks = -1;
                    ReaderBridge.statusType = 0;
                }

                break;
        }

        // Generic failure for case 1, an unusable case 0 answer and unknown codes; here the
        // loading view is cleared before the listener is notified.
        callback.setLoadState(chapterIndex, 1, LoadState.FAILED_NETWORK_DATA_ERROR);
        dismissLoading();
        notifyListener(1, chapterIndex);
    }


    /**
     * Sends whether the start chapter came from the native cache, as {chapterIndex, useCache};
     * progress is the chapter index. Nothing is sent once PerfTracker.readerStartLogged is set.
     */
    public final void recordReaderParams(boolean useCache, int progress) {
        if (!PerfTracker.readerStartLogged) {
            JSONObject params = new JSONObject();
            try {
                // 阅读器下载章节缓存是否命中
                params.put("chapterIndex", progress);
                params.put("useCache", useCache);
                ReaderBridge.invokeNovelApi("start_reader_params", params.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends a load's waiting phase by asking the page view, when one exists, to show its reader
     * hint; most exit paths after the request call this.
     */
    public void dismissLoading() {
        ShiftPageViewController readerPageView = ReaderBridge.getPageView();
        if (readerPageView != null) {
            readerPageView.showReaderHint();
        }

    }

    /** Set for a preload: the chapter is asked for but its answer is not read here. */
    public boolean preloadOnly;

    /** A chapter key usable in file names (anything but letters, digits, '-' and '_' becomes '_'). */
    public static String normalizeKey(String key) {
        // Distinct ids can map to the same key, for example "a b" and "a/b" both give "a_b".
        return key == null ? "" : key.replaceAll("[^0-9A-Za-z_-]", "_");
    }

    /**
     * Temp files live in a tmp folder under the cache directory, for example name 1700 gives
     * <cache>/tmp/1700.txt.
     */
    public static String getTempFilePath(String name) {
        return Paths.cacheDirectory() + File.separator + "tmp" + File.separator + name + ".txt";
    }

    public static void deleteTempFile(String name) {
        File f = new File(getTempFilePath(name));
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Writes the chapter (its title, a blank line, then the text) to the temp file: the text is fetched from
     * contentUrl when it is an http(s) address, else it is the content the service answered. 0 when written, -2
     * when there is no text, -1 when the download or the write failed.
     */
    public static int downloadChapter(String name, String title, String contentUrl, String content) {
        String text = content;
        // A null or non-http contentUrl skips the download, and the content argument is used as
        // the text.
        if (contentUrl != null && (contentUrl.startsWith("http://") || contentUrl.startsWith("https://"))) {
            java.net.HttpURLConnection c = null;
            try {
                c = (java.net.HttpURLConnection) new java.net.URL(contentUrl).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                // Any status other than 200, redirects included, counts as a failed download; the
                // connection is still closed by the finally block.
                if (c.getResponseCode() != 200) {
                    return -1;
                }
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                java.io.InputStream in = c.getInputStream();
                byte[] buf = new byte[8192];
                int n;
                // Reads until read returns 0 or -1, then decodes all bytes as UTF-8 at once, so
                // multi-byte characters split across buffers stay intact.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                text = new String(out.toByteArray(), "UTF-8");
            } catch (java.io.IOException e) {
                return -1;
            } finally {
                if (c != null) {
                    c.disconnect();
                }
            }
        }
        // Empty text from either source gives -2 before any file is created.
        if (TextUtils.isEmpty(text)) {
            return -2;
        }
        File f = new File(getTempFilePath(name));
        // Creates the tmp folder on first use, since the cache directory may not contain it yet.
        f.getParentFile().mkdirs();
        try (java.io.Writer w = new java.io.OutputStreamWriter(new java.io.FileOutputStream(f), "UTF-8")) {
            // A null title is written as an empty string, so the file then starts with the blank
            // line; for example "Ch 1" and "abc" give "Ch 1\n\nabc".
            w.write((title == null ? "" : title) + "\n\n" + text);
            return 0;
        } catch (java.io.IOException e) {
            return -1;
        }
    }
}
