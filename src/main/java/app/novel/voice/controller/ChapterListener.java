/*
 * Callback contract that reports voice preparation progress and completion for each chapter index.
 */
package app.novel.voice.controller;

public interface ChapterListener {

    void onChapterReady(int chapterIndex);
    void onChapterProgress(int count, int chapterIndex);
}
