/*
 * Handles a cloud reading-progress result for the open book. If the record is complete, cloud
 * progress is enabled and the cloud time is later than the locally stored read time, it finds the
 * target chapter in the local catalog and opens a full-screen guide offering to jump there. For
 * some books, a chapter id and title stored in the book's local extra JSON replace the cloud
 * values first. The constructor keeps the reader callback, which supplies the context, along with
 * the open book and the lite-reader flag.
 */
package app.novel.reader;

import app.novel.util.NovelUtils;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONException;
import org.json.JSONObject;

import app.discovery.novel.listener.AppLogger;
import app.discovery.novel.listener.DbBase;
import app.novel.core.data.common.progress.ProgressInfo;
import app.novel.sync.AdTaskHolder.ResultListener;
import app.novel.model.OnlineBookInfo;
import app.reader.data2.BookInfo;
import app.reader.data2.ReaderManager;
import bridge.impl.AppContextHolder;

public class HijackChapterCallback implements ResultListener {
    public final NovelCoreReaderManagerCallbackImpl callbackImpl;
    public final BookInfo chapterInfo;
    public final boolean isLiteReader;

    public HijackChapterCallback(NovelCoreReaderManagerCallbackImpl callbackImpl, boolean isLiteReader, BookInfo bookInfo) {
        this.callbackImpl = callbackImpl;
        this.isLiteReader = isLiteReader;
        this.chapterInfo = bookInfo;
    }

    @Override
    public void onSuccess(Object object) {
        boolean needExtraCheck;
        // The result is cast to ProgressInfo, and a null result is ignored.
        ProgressInfo progressInfo = (ProgressInfo) object;
        if (progressInfo != null) {
            boolean shouldProblemReport;
            // A record needs a book id, a chapter id, and a non-negative time limit and type
            // before anything else runs.
            if (TextUtils.isEmpty(progressInfo.bookId)
                    || progressInfo.timeLimit < 0
                    || TextUtils.isEmpty(progressInfo.chapterId)
                    || progressInfo.type < 0) {
                shouldProblemReport = false;
            } else {
                shouldProblemReport = true;
            }
            if (shouldProblemReport) {
                if (NovelCoreReaderManagerCallbackImpl.cloudProgressEnabled) {
                    // Progress for a different book than the open one is dropped. With no open
                    // book, or no book id, this check is skipped.
                    if (!(this.chapterInfo == null || this.chapterInfo.bookId == null)) {
                        if (!this.chapterInfo.bookId.equals(progressInfo.bookId)) {
                            return;
                        }
                    }
                    // Only a positive parsed id is looked up in the local book store.
                    long id = NovelUtils.parseLongSafe(progressInfo.bookId);
                    if (id > 0) {
                        OnlineBookInfo info = DbBase.BookDataStore.getInstance().findByGid(id);
                        // readTime is divided by 1000 before it is compared with timeLimit. For
                        // example, readTime 5,000,000 becomes 5000, so a timeLimit of 5001 passes
                        // and 5000 does not.
                        if (info != null && info.readTime / 1000 < progressInfo.timeLimit) {
                            // Given the outer test, this is true unless the content type is 3 and
                            // timeLimit is not positive. Only in that case is the stored extra
                            // JSON read.
                            if (info.contentType != 3 || (info.readTime / 1000 < progressInfo.timeLimit && progressInfo.timeLimit > 0)) {
                                needExtraCheck = true;
                            } else if (TextUtils.isEmpty(info.currentChapter2)) {
                                needExtraCheck = true;
                            } else {
                                try {
                                    // Non-empty hijack fields replace the cloud chapter id and
                                    // title. Reading them clears needExtraCheck, so no catalog
                                    // lookup or guide follows.
                                    JSONObject extraObject = new JSONObject(info.currentChapter2);
                                    String hijackChapterId = extraObject.optString("hijack_chapter_id", "");
                                    if (!TextUtils.isEmpty(hijackChapterId)) {
                                        progressInfo.chapterId = hijackChapterId;
                                    }
                                    String hijackChapterTitle = extraObject.optString("hijack_current_chapter_title", "");
                                    if (!TextUtils.isEmpty(hijackChapterTitle)) {
                                        progressInfo.chapterTitle = hijackChapterTitle;
                                    }
                                    needExtraCheck = false;
                                } catch (JSONException e) {
                                    AppLogger.logStackTrace("ReaderManagerCallbackImpl");
                                    needExtraCheck = true;
                                }
                            }
                            ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getContext(this.callbackImpl)).getBookPath();
                            // Nothing is shown when the local current chapter id already equals
                            // the target chapter id.
                            if ((TextUtils.isEmpty(info.currentCid) || !info.currentCid.equals(progressInfo.chapterId)) && needExtraCheck) {
                                // Maps the section index and chapter id to a position in the local
                                // catalog, and stores that position on the progress for the guide
                                // to use.
                                int index = ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getContext(this.callbackImpl)).findChapterIndex(progressInfo.getSectionIndex(), progressInfo.chapterId);
                                progressInfo.setRealChapterIndex(index);
                                AppLogger.logDebug("DataServiceCallbackImpl onSuccess realchapterindex = " + index);
                                // A negative index still goes ahead when no book is open or the
                                // open book is pending.
                                if (index >= 0 || this.chapterInfo == null || this.chapterInfo.pending) {
                                    if (!this.isLiteReader) {
                                        // The full reader loads the target chapter's page text;
                                        // the lite reader skips this.
                                        ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getContext(this.callbackImpl)).getPageText(progressInfo.getCid());
                                    }
                                    // The guide is not started while NovelAdHelper.adShown is set.
                                    if (!NovelAdHelper.adShown) {
                                        Intent intent = new Intent(NovelCoreReaderManagerCallbackImpl.getContext(this.callbackImpl), NovelFloatGuideActivity.class);
                                        intent.putExtra("guide_type", "cloud_progress_dialog");
                                        intent.putExtra("is_fullscreen", true);
                                        intent.putExtra("extra", progressInfo);
                                        if (this.isLiteReader) {
                                            intent.putExtra("is_litereader", true);
                                        }
                                        // NEW_TASK is required because the activity is started
                                        // from the application context rather than from an
                                        // activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        AppContextHolder.NovelSdk.getAppContext().startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void execute() {
        if (this.isLiteReader) {
            long id = NovelUtils.parseLongSafe(this.chapterInfo.bookId);
            if (id > 0) {
            }
        }
    }


}
