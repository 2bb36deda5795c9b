package app.novel.detail.js;

import app.discovery.novel.listener.NovelBookShelfManager;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OnlineBookInfo;
import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;

/**
 * Puts the book of a closed buy page on the shelf.
 */
public class AddShelfTask extends ValueConverter {
    public final NovelCoreJsInterface jsInterface;
    public final AbstractReaderModel book;

    public AddShelfTask(NovelCoreJsInterface jsInterface, AbstractReaderModel book) {
        this.jsInterface = jsInterface;
        this.book = book;
    }

    @Override
    public ParamsHolder convert(ParamsHolder params) {
        if (book instanceof OnlineBookInfo && book.groupId > 0) {
            NovelBookShelfManager.getInstance(jsInterface.getContext()).saveBookToShelf((OnlineBookInfo) book, true);
        }
        return params;
    }
}
