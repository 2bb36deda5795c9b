package app.novel.model;

/**
 * One comment of a book: who wrote it, the text, its praise count, its id and creation time
 * (epoch seconds as text). id is the comment id the list de-duplicates by.
 */
public class CommentItem implements java.io.Serializable {
    public String userName;
    public String content;
    public int praiseCount;
    public String commentId;
    public String id;
    public String createTime;
    public String publishTime;

    public CommentItem() {
    }

    public CommentItem(String userName, String content, int praiseCount, String commentId, String createTime) {
        this.userName = userName;
        this.content = content;
        this.praiseCount = praiseCount;
        this.commentId = commentId;
        this.id = commentId;
        this.createTime = createTime;
        this.publishTime = createTime;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
        this.id = commentId;
    }


}
