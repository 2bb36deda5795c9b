package app.download.ui.list.item.task;

import app.novel.reader.ChapterLoader;

/**
 * Holds the chapter loader that a ChapterStatusTask stores its chapter on (set by its owner).
 */
public class BackgroundColorUpdater {
    public ChapterLoader loader;
}
