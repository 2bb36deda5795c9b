package lib.novel.reader.net.request;

import app.novel.db.BookDataStore;
import app.novel.model.AbstractReaderModel;
import lib.novel.reader.net.request.base.BaseRequest;

/**
 * One book's shelf record, looked up by its id.
 */
public class BookInfoRequest extends BaseRequest<AbstractReaderModel> {

    public final long gid;

    public BookInfoRequest(long gid) {
        this.gid = gid;
    }

    @Override
    public void execute() {
        deliver(BookDataStore.getInstance().findBook(gid));
    }
}
