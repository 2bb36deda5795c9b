package novel.download.manager;

/**
 * The download list that NovelDownloadManager tells about chapters finishing; it is the value of
 * NovelDownloadManager.currentChapter while the list is open.
 */
public interface DownloadListCallback extends ChapterItem {
}
