/*
 * Holds gid and the last-read chapter id and name, each an empty string by default.
 */
package app.novel.sync;

public class BookSyncInfo {

    public String gid = "";

    public String lastReadChapterId = "";
    public String lastReadChapterName = "";
}
