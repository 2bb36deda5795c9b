package core.core.reader.event;

/** Posted on the novel bus when a chapter's end (its comment entry and ads) should be shown again. */
public class AdRefreshEvent {
    /** The chapter's comment thread id ("row|book" as the comment request takes it), null for the current one. */
    public String commentId;

    public AdRefreshEvent() {
    }

    public AdRefreshEvent(String commentId) {
        this.commentId = commentId;
    }
}
