package app.novel.sdk.business.shelf.free;

/** A book's free-reading state: the novel API's "bookfree" answer (BookFreeTask parses it) for the book text names. */
public class FreeEndTimeRequest extends app.novel.sdk.common.net.http.NovelHttpRequest {
    public String text;

    public FreeEndTimeRequest(String text) {
        this.text = text;
    }

    /** Sends the request; a request that can't start (no network) is the callback's failure. */
    @Override
    public void execute() {
        app.novel.bookfree.BookFreeTask task = new app.novel.bookfree.BookFreeTask(text);
        task.listener = callback;
        if (!task.executeAsync() && callback != null) {
            callback.execute();
        }
    }
}
