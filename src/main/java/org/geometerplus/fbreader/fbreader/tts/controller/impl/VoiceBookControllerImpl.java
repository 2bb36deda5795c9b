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

import app.reader.data2.BookInfo;
import app.reader.data2.BookPage;
import app.reader.data2.ClickRecord;
import app.reader.data2.PayStatus;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import app.image.ImageUtils2;
import app.book.text.Chapter;
import app.book.text.LoadState;
import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.tasks.AdStrategy;
import app.tasks.Paragraph;
import app.reader.core.ReaderApp;
import app.reader.page.ShiftPageViewController;
import app.reader.ui.ReaderMenuAction;
import app.reader.ui.ReadingController;
import app.reader.control.PageCache;
import app.reader.control.model.Offset;
import app.reader.control.model.TextNode;
import app.reader.control.model.VoiceInfo;
import app.reader.tts.callback.TtsActionListener;
import app.novel.voice.controller.ChapterListener;
import app.novel.voice.controller.VoiceBookApi;
import novel.reader.view.ui.control.voice.callback.VoiceBookCallback;
import app.novel.voice.controller.task.ChapterPlayCallback;
import app.novel.voice.controller.task.ChapterReadyCallback;
import app.novel.voice.controller.task.ReaderOpenTask;
import reader.listener.ReaderHost;

/**
 * Bridges the voice-reading API to the reader: chapter data comes from the current play session,
 * progress goes to the reader host.
 */
public class VoiceBookControllerImpl implements VoiceBookApi {

    public VoiceBookCallback voiceBookCallback;
    public Context context;
    public Book book;
    /**
     * While false, loadVoice builds a new play session through the repository instead of fetching
     * the chapter directly; reload() clears it.
     */
    public boolean loaded = false;

    public TtsActionListener repository;
    public ModelListCache playSession;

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
        // "nextPageVoice" menu action runs with no arguments. If no reading controller exists,
        // nothing happens.
        if (ShiftPageViewController.pendingRefresh) {
            ReaderApp reader = (ReaderApp) ZLibrary.Instance();
            if (reader != null) {
                FBReader reader2 = reader.getReader();
                if (reader2 != null) {
                    reader2.runOnUiThread(new ReaderOpenTask(this, reader2));
                }
            }
        } else {
            ReadingController readerController = (ReadingController) ReaderHost.instance;
            if (readerController == null) {
                return;
            }
            Object[] args = new Object[0];

            ReaderMenuAction nextPageVoiceCommand = readerController.actions.get("nextPageVoice");
            if (nextPageVoiceCommand != null) {
                nextPageVoiceCommand.execute(args);
            }
        }
    }

    @Override
    public String getChapterText(int chapterId, AdStrategy position) {
        ModelListCache playSession = this.playSession;
        if (playSession != null) {
            String wholeText = playSession.buildChapterText(chapterId, position);
            return wholeText;
        }
        // With no session, this returns the text formatted from all-zero arguments instead of
        // null.
        return ModelListCache.buildKey(0,0,0);
    }

    /**
     * Synchronized so that concurrent calls cannot each create and load their own play session.
     */
    @Override
    public synchronized void loadVoice(int chapterId,
                                       String msgId,
                                       ChapterListener listener) {
        // Without a listener there is nobody to notify, so nothing is loaded.
        if (repository == null || listener == null) {
            return;
        }
        boolean isLoaded = false;
        VoiceInfo voiceInfo = PageCache.getInstance().findPageByIndex(chapterId);
        if (voiceInfo != null) {
            isLoaded = true;
        }
        // A chapter already in the page cache skips loading: only its offset is recomputed and the
        // listener is told at once.
        if (isLoaded) {
            voiceInfo = PageCache.getInstance().findPageByIndex(chapterId);
            computeOffset(chapterId, msgId, voiceInfo);
            listener.onChapterReady(chapterId);
            return;
        }
        if (!loaded) {
            // With no book set, the listener is never called.
            if (book != null) {
                String lang = "zh";
                String novelId = book.getNovelId();
                // Each full load replaces the session, so earlier chapter data is dropped.
                playSession = new ModelListCache(novelId, lang, book.getReadType());
                repository.loadVoices(book.getNovelId(), book, playSession,
                        new ChapterReadyCallback(this, chapterId, msgId, listener));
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
        if (playSession != null) {
            ClickRecord record = playSession.getClickRecord(chapterId);
            LoadState state = playSession.getLoadState(chapterId);
            // Other load states leave the record's status as the session set it.
            if (record != null) {
                // Load states at ordinals 6 and 7 mark chapters that need a login or a payment
                switch (state.ordinal()) {
                    case 6:
                        record.status = PayStatus.STATUS_NOT_LOGIN;
                        break;
                    case 7:
                        record.status = PayStatus.STATUS_NOT_PAY;
                        break;
                }
            }
            return record;
        }
        // Null both with no session and, from the branch above, when the session has no record.
        return null;
    }

    @Override
    public List<BookPage> getChapters() {
        // Never null: with no session or directory, the list is empty.
        List<BookPage> objs = new ArrayList<BookPage>();

        ModelListCache playSession = this.playSession;
        if (playSession != null) {
            NovelChapterDirectory chapterList = playSession.bookDirectory;
            if (chapterList != null) {
                List<Chapter> chapters = chapterList.chapters;
                int size = chapters != null ? chapters.size() : 0;
                if (size > 0) {
                    for (Chapter chapter : chapters) {
                        BookPage page;
                        // Null chapters are skipped, so list positions can differ from directory
                        // indices.
                        if (chapter == null) {
                            page = null;
                        } else {
                            page = new BookPage(chapter.cid, chapter.chapterName, chapter.extraInfo);
                            page.type = chapter.type;
                            page.setDataPath(chapter.getDataPath());
                            page.position = chapter.getLength();
                            page.pageType = chapter.remark;
                        }
                        if (page != null) {
                            objs.add(page);
                        }
                    }
                }
            }
        }

        return objs;
    }

    @Override
    public String getChapterTitle(int chapterId) {
        String text = null;
        ModelListCache playSession = this.playSession;
        if (playSession != null) {
            text = playSession.getChapterName(chapterId);
        }
        return text;
    }

    public final void fetchChapter(int nextLetter,
                                   String nextId,
                                   ChapterListener listener) {
        if (listener == null) {
            return;
        }
        ModelListCache playSession = this.playSession;
        // Without a session or repository the listener is never called.
        if (playSession == null) {
            return;
        }
        TtsActionListener repository = this.repository;
        if (repository == null) {
            return;
        }
        // A negative index is reported as progress 0 for that index and is not fetched.
        if (nextLetter < 0) {
            listener.onChapterProgress(0, nextLetter);
            return;
        }
        repository.onSpeedChanged(nextLetter, playSession, book,
                new ChapterPlayCallback(this, nextLetter, nextId,
                        listener));
    }

    @Override
    public void setChapterText(int chapterId, String text) {
        ModelListCache playSession = this.playSession;
        if (playSession != null) {
            NovelChapterDirectory chapterList = playSession.bookDirectory;
            // Out-of-range indices leave progress, book and host untouched.
            if (chapterList != null && chapterId >= 0 && chapterId < chapterList.chapters.size()) {
                float progress = playSession.getProgress(chapterId, text);
                Chapter chapter = chapterList.getChapter(chapterId);
                String chapterTitle = null;
                int length = 0;
                // A missing chapter is saved with a null title and length 0.
                if (chapter != null) {
                    chapterTitle = chapter.chapterName;
                    length = chapter.getLength();
                }
                BookInfo bookInfo = book.createBookInfo();
                bookInfo.chapterIndex = chapterId;
                bookInfo.text = text;
                bookInfo.progress = progress;
                bookInfo.chapterTitle = chapterTitle;
                bookInfo.chapterLength = length;
                bookInfo.readProgress = ImageUtils2.calculateProgress(progress, chapterId);
                bookInfo.cid = ImageUtils2.getCidAt(bookInfo.chapterIndex);

                // The book's chapter index and offset are set even when no reader host is
                // available.
                book.setChapterIndex(chapterId);
                book.setChapterOffset(text);
                String progressDesc = "保存读书进度：" + text;

                ReaderViewHost jsHostActBookHost = ReaderManager.getInstance(context)
                        .launcher;

                if (jsHostActBookHost != null) {
                    jsHostActBookHost.onPageFlip(bookInfo);
                    // Saved a second time under the negated sort key
                    bookInfo.sortKey = "-" + bookInfo.sortKey;
                    jsHostActBookHost.onPageFlip(bookInfo);
                }
            }
        }
    }

    @Override
    public AdStrategy getCurrentPosition() {
        ReadingController instance = ReaderBridge.getReaderController();
        if (instance == null) {
            return null;
        }
        return instance.getCurrentPosition();
    }

    @Override
    public AdStrategy getNextPosition() {
        ReadingController instance = ReaderBridge.getReaderController();
        if (instance == null) {
            return null;
        }
        return instance.getPageController();
    }

    public String getCid(int chapter) {
        String cid = null;
        ModelListCache playSession = this.playSession;
        if (playSession != null) {
            NovelChapterDirectory chapterList = playSession.bookDirectory;
            if (chapterList != null) {
                Chapter chapterObj = chapterList.getChapter(chapter);
                if (chapterObj != null) {
                    cid = chapterObj.cid;
                    // An empty cid falls back to the "cid" field of the chapter's JSON extra info;
                    // a missing key gives an empty string.
                    if (TextUtils.isEmpty(cid)) {
                        String extraInfo = chapterObj.extraInfo;
                        if (!TextUtils.isEmpty(extraInfo)) {
                            try {
                                JSONObject obj = new JSONObject(extraInfo);
                                cid = obj.optString("cid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return cid;
    }

    /**
     * voiceInfo must not be null. It always gets a new Offset; with no session or no matching
     * node, charOffset keeps Offset's default.
     */
    public final void computeOffset(final int chapterId, String msgId, VoiceInfo voiceInfo) {
        Map<Integer, TextNode> nodes = voiceInfo.nodesByIndex;
        ModelListCache playSession = this.playSession;
        AdStrategy nextIt = playSession != null ?
                playSession.findNode(chapterId, msgId) : null;
        Offset offset = new Offset();
        if (playSession != null) {
            playSession.updateProgress(chapterId, msgId);
        }
        if (nextIt != null) {
            Paragraph para = nextIt.paragraph;
            if (para != null) {
                List sentences = para.lines;
                if (sentences != null) {
                    // A position past the paragraph's lines, or on its last line, is advanced
                    // before matching, so the offset points at what is read next.
                    if (nextIt.lineIndex >= sentences.size() || nextIt.isLastLine()) {
                        nextIt.advance();
                    }
                }
            }
        }
        if (nodes != null && nextIt != null) {
            int size = nodes.size();
            // Looks nodes up by keys 0 to size-1, so only contiguous keys from 0 are reached; the
            // first match wins.
            for (int i = 0; i < size; i++) {
                TextNode textNode = nodes.get(i);
                if (textNode != null && nextIt.getKey() == textNode.prev.getKey()) {
                    int index = nextIt.index;
                    int ch = textNode.prev.index;
                    offset.charOffset = textNode.charOffset;
                    break;
                }
            }
        }
        voiceInfo.charOffset = offset.charOffset;
        voiceInfo.offset = offset;
    }
}
