/*
 * Declares an empty marker interface; NovelDownloadManager types its currentChapter field with it.
 */
package novel.download.manager;

public interface  ChapterItem {
    
}
