/*
 * Contract for a voice-reading book source that covers chapter lookup, titles and text,
 * ad-strategy positions, cache clearing and asynchronous voice loading that reports back through a
 * ChapterListener.
 */
package app.novel.voice.controller;

import java.util.List;

import org.geometerplus.fbreader.book.Book;

import app.reader.data2.ClickRecord;
import app.reader.data2.BookPage;

import app.tasks.AdStrategy;

public interface VoiceBookApi {

    void clearCache();
    ClickRecord getChapter(int chapterIndex);
    String getChapterTitle(int chapterIndex);
    String getChapterText(int chapterIndex, AdStrategy position);
    void setChapterText(int chapterIndex, String text);
    List<BookPage> getChapters();
    AdStrategy getNextPosition();
    AdStrategy getCurrentPosition();
    /**
     * Results arrive through the listener rather than as a return value.
     */
    void loadVoice(int chapterIndex, String cid, ChapterListener listener);
    void setBook(Book book);
    void reload();
}
