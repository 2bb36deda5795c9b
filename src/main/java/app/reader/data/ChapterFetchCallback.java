/*
 * Handles a successful chapter response. It turns the returned chapter info into page info, stores
 * that through the repository and passes it to the caller's callback. It reports error code 2
 * instead when the response carries no chapter.
 */
package app.reader.data;

import android.text.TextUtils;

import app.novel.reader.NetworkUtils2;
import app.novel.sdk.common.utils.DebugLogger;
import app.novel.ad.view.recommend.book.NovelRecommendReporter;
import app.novel.model.ChapterInfo;
import app.novel.util.NovelUtils;
import app.reader.data2.ClickRecord;
import reader.listener.ResultCallback;
public class ChapterFetchCallback implements NetworkUtils2.ResponseCallback {
    public final String chapterId;
    public final ResultCallback callback;
    public final ReaderDataRepository service;

    public ChapterFetchCallback(ReaderDataRepository readerDataService, ResultCallback resultCallback, String str) {
        this.service = readerDataService;
        this.callback = resultCallback;
        this.chapterId = str;
    }

    @Override
    public void accept(Object obj) {
        ApiResults.BookEnvelope bookEnvelope = (ApiResults.BookEnvelope) obj;
        DebugLogger.logDebugWithTag("ReaderDataRepository", "loadChapterFromServer:invoke success");
        // A null envelope, or one without chapter info, ends here. With no callback, the failure
        // is only logged.
        if (bookEnvelope == null || bookEnvelope.getChapterInfo() == null) {
            DebugLogger.logDebugWithTag("ReaderDataRepository", "server return chapterApiResult is null");
            ResultCallback resultCallback = this.callback;
            if (resultCallback != null) {
                resultCallback.onError(2, "server return chapterApiResult is null");
                return;
            }
            return;
        }
        ChapterInfo data = bookEnvelope.getChapterInfo();
        // The requested chapter id is written into the chapter's VIP text field, and the book
        // status is copied to the recommend reporter, before the page is built.
        data.setVipText(this.chapterId);
        NovelRecommendReporter.getInstance().pendingCount = data.getBookStatus();
        // Only empty or null content is replaced, using fetchChapterContent on the same
        // repository. Non-empty server content is kept as it is.
        if (TextUtils.isEmpty(data.getContent())) {
            data.setContent(ReaderDataRepository.fetchChapterContent(this.service, data));
        }
        // The page info is built with the fixed first argument "1" from the patched chapter data.
        ClickRecord buildPageInfo = NovelUtils.buildPageInfo("1", data);
        // Caching happens before and independently of the callback, so the page is stored even
        // when no callback was given.
        this.service.cacheChapter(buildPageInfo);
        if (this.callback != null) {
            this.callback.onSuccess(buildPageInfo);
        }
        DebugLogger.logDebugWithTag("ReaderDataRepository", "load server Chapter success");
    }
}
