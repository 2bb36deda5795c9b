/*
 * Completes a chapter request from its server response. The returned chapter is tagged with the
 * requested chapterId and given content from the repository if the response had none. It is then
 * merged into the page record passed at construction, cached and delivered. A missing chapter
 * yields onError with code 2.
 */
package app.reader.data;

import android.text.TextUtils;

import app.reader.data2.ClickRecord;
import app.discovery.novel.listener.NovelLogger;
import app.novel.util.NovelUtils;
import app.novel.sdk.reader.ads.Consumer;
import app.novel.model.ChapterInfo;
import app.novel.ad.view.recommend.book.NovelRecommendReporter;
import reader.listener.ResultCallback;

public class ChapterLoadHandler implements Consumer {

    public final ReaderDataRepository repository;
    public final ResultCallback callback;
    public final String chapterId;
    public final ClickRecord chapterData;

    public ChapterLoadHandler(ReaderDataRepository repository, ResultCallback callback, String chapterId, ClickRecord chapterData) {
        this.repository = repository;
        this.callback = callback;
        this.chapterId = chapterId;
        this.chapterData = chapterData;
    }

    @Override
    public void accept(Object chapterApiResultObj) {
        ApiResults.BookEnvelope chapterApiResult = (ApiResults.BookEnvelope) chapterApiResultObj;
        NovelLogger.logDebugWithTag("ReaderDataRepository", "loadChapterFromServer:invoke success");
        if (chapterApiResult != null && chapterApiResult.getChapter() != null) {
            ChapterInfo serverChapter = chapterApiResult.getChapter();
            serverChapter.setVipText(chapterId);
            // The book status from the response is stored on the shared reporter singleton as its
            // pendingCount.
            NovelRecommendReporter.getInstance().pendingCount = serverChapter.getBookStatus();
            if (TextUtils.isEmpty(serverChapter.getContent())) {
                String content = ReaderDataRepository.fetchChapterContent(repository, serverChapter);
                serverChapter.setContent(content);
            }
            ClickRecord pageData = NovelUtils.rebuildPageInfo(chapterData, serverChapter);
            // The page is cached before onSuccess runs, so it stays stored even if the callback
            // throws; unlike the other handlers, this one needs a non-null callback.
            repository.cacheChapter(pageData);
            callback.onSuccess(pageData);
            NovelLogger.logDebugWithTag("ReaderDataRepository", "load server Chapter success");
        } else {
            NovelLogger.logDebugWithTag("ReaderDataRepository", "server return chapterApiResult is null");
            callback.onError(2, "server return chapterApiResult is null");
        }
    }
}
