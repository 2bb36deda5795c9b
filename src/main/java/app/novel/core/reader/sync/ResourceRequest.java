package app.novel.core.reader.sync;

public class ResourceRequest {

    /** Listener of the source-list request (ChangeSourceTask): the list of a book's content sources. */
    public interface ResultListener
            extends app.novel.sync.AdTaskHolder.ResultListener<java.util.List<app.novel.model.ChapterSourceInfo>> {
    }
}
