package org.geometerplus.fbreader.fbreader.tts.controller.impl;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONException;
import org.json.JSONObject;

import app.book.text.Chapter;
import app.book.text.LoadState;
import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.image.ImageUtils2;
import app.novel.voice.controller.ChapterListener;
import app.novel.voice.controller.VoiceBookApi;
import app.novel.voice.controller.task.ChapterPlayCallback;
import app.novel.voice.controller.task.ChapterReadyCallback;
import app.novel.voice.controller.task.ReaderOpenTask;
import app.reader.control.PageCache;
import app.reader.control.model.Offset;
import app.reader.control.model.VoiceInfo;
import app.reader.core.ReaderApp;
import app.reader.data2.BookInfo;
import app.reader.data2.BookPage;
import app.reader.data2.ClickRecord;
import app.reader.data2.PayStatus;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import app.reader.page.ShiftPageViewController;
import app.reader.tts.callback.TtsActionListener;
import app.reader.ui.ReaderMenuAction;
import app.reader.ui.ReadingController;
import app.tasks.AdStrategy;
import reader.listener.ReaderHost;
import reader.text.segment.SentenceSegmenter;

/**
 * The chapters the voice player reads: a play session (ModelListCache) of the book, loaded through
 * the repository (catalog online, text offline); a chapter's text is split into sentence nodes
 * (ChapterPlayCallback) and kept in the TTS page cache under the chapter index. Progress goes to
 * the reader host.
 */
public class VoiceBookControllerImpl implements VoiceBookApi {

    public Context context;
    public Book book;
    /**
     * While false, loadVoice builds a new play session through the repository instead of fetching
     * the chapter directly; reload() clears it.
     */
    public boolean loaded = false;

    public TtsActionListener repository;
    public ModelListCache playSession;
    /** Splits a chapter's text into the nodes the player reads (set per chapter by ChapterPlayCallback). */
    public SentenceSegmenter segmenter;

    public VoiceBookControllerImpl(Context context) {
        this.context = context;
        this.repository = new VoiceBookRepositoryImpl(context);
    }

    @Override
    public void setBook(Book book) {
        this.book = book;
    }

    @Override
    public void clearCache() {
        // With a refresh pending, the reader is reopened on the UI thread; otherwise the
        // "nextPageVoice" menu action runs with no arguments.
        if (ShiftPageViewController.pendingRefresh) {
            ReaderApp reader = (ReaderApp) ZLibrary.Instance();
            if (reader != null) {
                FBReader reader2 = reader.getReader();
                if (reader2 != null) {
                    reader2.runOnUiThread(new ReaderOpenTask(this, reader2));
                }
            }
        } else {
            ReadingController readerController = controller();
            if (readerController == null) {
                return;
            }
            ReaderMenuAction nextPageVoiceCommand = readerController.actions.get("nextPageVoice");
            if (nextPageVoiceCommand != null) {
                nextPageVoiceCommand.execute(new Object[0]);
            }
        }
    }

    private static ReadingController controller() {
        return ReaderHost.instance instanceof ReadingController ? (ReadingController) ReaderHost.instance : null;
    }

    /** The position key ("para:elem:0") of position in chapter index ("0:0:0", its start, without a session). */
    @Override
    public String getChapterText(int chapterId, AdStrategy position) {
        return playSession != null ? playSession.buildKeyFor(chapterId, position) : ModelListCache.buildKey(0, 0, 0);
    }

    /**
     * Synchronized so that concurrent calls cannot each create and load their own play session.
     */
    @Override
    public synchronized void loadVoice(int chapterId, String msgId, ChapterListener listener) {
        if (repository == null || listener == null) {
            return;
        }
        VoiceInfo voiceInfo = PageCache.getInstance().findVoiceByPriority(chapterId);
        // A chapter already in the page cache skips loading: only its offset is recomputed.
        if (voiceInfo != null) {
            computeOffset(chapterId, msgId, voiceInfo);
            listener.onChapterReady(chapterId);
            return;
        }
        if (!loaded) {
            if (book != null) {
                playSession = new ModelListCache(book.getNovelId(), "zh", book.getReadType());
                repository.onTtsAction(book.getNovelId(), book, playSession,
                        new ChapterReadyCallback(this, chapterId, msgId, listener));
            } else {
                listener.onChapterProgress(0, chapterId);
            }
        } else {
            fetchChapter(chapterId, msgId, listener);
        }
    }

    @Override
    public void reload() {
        // Together with loaded, this forces the next loadVoice to rebuild the session.
        playSession = null;
        loaded = false;
    }

    @Override
    public ClickRecord getChapter(int chapterId) {
        if (playSession == null) {
            return null;
        }
        ClickRecord record = playSession.getClickRecord(chapterId);
        LoadState state = playSession.getLoadState(chapterId);
        if (record != null && state != null) {
            // Load states at ordinals 6 and 7 mark chapters that need a login or a payment
            switch (state.ordinal()) {
                case 6:
                    record.status = PayStatus.STATUS_NOT_LOGIN;
                    break;
                case 7:
                    record.status = PayStatus.STATUS_NOT_PAY;
                    break;
                default:
                    break;
            }
        }
        return record;
    }

    @Override
    public List<BookPage> getChapters() {
        // Never null: with no session or directory, the list is empty.
        List<BookPage> pages = new ArrayList<>();
        NovelChapterDirectory chapterList = playSession != null ? playSession.bookDirectory : null;
        if (chapterList != null && chapterList.chapters != null) {
            for (int i = 0; i < chapterList.chapters.size(); i++) {
                Chapter chapter = chapterList.chapters.get(i);
                if (chapter == null) {
                    continue;
                }
                BookPage page = new BookPage(chapter.chapterId, chapter.chapterName, chapter.extraInfo);
                page.chapterId = chapter.chapterId;
                page.position = playSession.getChapterLength(i);
                page.pageType = chapter.remark;
                pages.add(page);
            }
        }
        return pages;
    }

    @Override
    public String getChapterTitle(int chapterId) {
        return playSession != null ? playSession.getChapterName(chapterId) : null;
    }

    /** Loads chapter nextIndex of the session (its text is segmented by ChapterPlayCallback). */
    public final void fetchChapter(int nextIndex, String nextId, ChapterListener listener) {
        if (listener == null || playSession == null || repository == null) {
            return;
        }
        // A negative index is reported as progress 0 for that index and is not fetched.
        if (nextIndex < 0) {
            listener.onChapterProgress(0, nextIndex);
            return;
        }
        repository.onSpeedChanged(nextIndex, playSession, book,
                new ChapterPlayCallback(this, nextIndex, nextId, listener));
    }

    /** Saves the reading progress of chapter chapterId at position key text with the host. */
    @Override
    public void setChapterText(int chapterId, String text) {
        ModelListCache session = this.playSession;
        if (session == null || book == null) {
            return;
        }
        NovelChapterDirectory chapterList = session.bookDirectory;
        if (chapterList == null || chapterId < 0 || chapterId >= chapterList.chapters.size()) {
            return;
        }
        float progress = session.getProgress(chapterId, text);
        Chapter chapter = chapterList.getChapter(chapterId);
        BookInfo bookInfo = book.createBookInfo();
        bookInfo.chapterIndex = chapterId;
        bookInfo.text = text;
        bookInfo.progress = String.valueOf(progress);
        bookInfo.chapterTitle = chapter != null ? chapter.chapterName : null;
        bookInfo.chapterLength = session.getChapterLength(chapterId);
        bookInfo.readProgress = String.valueOf(ImageUtils2.calculateProgress(progress, chapterId));
        bookInfo.cid = getCid(chapterId);

        book.setChapterIndex(chapterId);
        book.setChapterOffset(text);
        ReaderViewHost host = ReaderManager.getInstance(context).launcher;
        if (host != null) {
            host.onPageFlip(bookInfo);
        }
    }

    @Override
    public AdStrategy getCurrentPosition() {
        ReadingController c = controller();
        return c != null ? c.getCurrentPosition() : null;
    }

    /** The start of the page after the one read now (null when the reader shows no page). */
    @Override
    public AdStrategy getNextPosition() {
        ReadingController c = controller();
        if (c == null || c.textView == null || c.textView.getCurrentPage() == null) {
            return null;
        }
        return c.textView.getCurrentPage().endCursor;
    }

    /** The content id of chapter index (its "cid", else the "cid" of its extra JSON). */
    public String getCid(int chapter) {
        Chapter chapterObj = playSession != null ? playSession.getItemAt(chapter) : null;
        if (chapterObj == null) {
            return null;
        }
        String cid = chapterObj.chapterId;
        if (TextUtils.isEmpty(cid) && !TextUtils.isEmpty(chapterObj.extraInfo)) {
            try {
                cid = new JSONObject(chapterObj.extraInfo).optString("cid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cid;
    }

    /**
     * Where reading starts in a loaded chapter: the node whose text begins at position key msgId
     * (the first node when none matches).
     */
    public final void computeOffset(final int chapterId, String msgId, VoiceInfo voiceInfo) {
        Offset offset = new Offset();
        Map<Integer, app.reader.control.model.TextNode> nodes = voiceInfo.nodesByIndex;
        AdStrategy start = playSession != null && msgId != null ? playSession.getStrategy(chapterId, msgId) : null;
        if (nodes != null && start != null) {
            for (int i = 0; i < nodes.size(); i++) {
                app.reader.control.model.TextNode node = nodes.get(i);
                if (node != null && node.prev != null && node.prev.compareTo(start) >= 0) {
                    offset.value = i;
                    break;
                }
            }
        }
        voiceInfo.offset = offset;
    }
}
