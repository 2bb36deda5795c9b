/*
 * Plain holder for a book's details, with a second group of fields describing one book entry of a
 * shelf sync upload.
 */
package app.novel.sync;

public class NovelDetail {

    public String bookId = "";
    public String author = "";
    public String cover = "";
    /**
     * Numbers start at -1 and strings at an empty string, so a fresh instance returns no null
     * strings and an unassigned number stands apart from zero.
     */
    public int bookStatus = -1;
    public String category = "";
    public String lastChapter = "";
    public String updateDate = "";
    public String title = "";
    public long createTime = -1;
    public long lastReadTime = -1;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String summary = "";

    // One book of the shelf sync upload ("shelfcloudsync").
    public String gid = "";
    public long readTime = -1;
    public long operateTime = -1;
    public int chapterIndex = -1;
    /** "add" or "delete". */
    public String operateStatus = "";

    public String getOperateStatus() {
        return operateStatus;
    }

}
