/*
 * Holds one chapter as offered by one source, identified by the book's gid. Title and source are
 * kept by CatalogItem and read back through its getters.
 */
package app.novel.model;

public class ChapterSourceInfo extends CatalogItem {

    public long gid;
    /** The source's name ("bookname"; null when the answer gave none). */
    public String bookName;

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
    public void setTitle(String title){

    }
    public ChapterSourceInfo(long gid, String chapterTitle, String source) {
        // The superclass takes the source first and the chapter title second, the reverse of this
        // constructor's order.
        super(source, chapterTitle);
        this.gid = gid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChapterSourceInfo:[Title=").append(getChapterTitle());
        sb.append(", Source=").append(getSource());
        sb.append(", Gid=").append(gid);
        sb.append("]");
        return sb.toString();
    }
}
