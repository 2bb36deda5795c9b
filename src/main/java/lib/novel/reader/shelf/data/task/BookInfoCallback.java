package lib.novel.reader.shelf.data.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.model.AbstractReaderModel;
import lib.novel.reader.net.request.base.BaseRequest;

/**
 * Redraws the shelf once a book's record has been read.
 */
public class BookInfoCallback implements BaseRequest.Callback<AbstractReaderModel> {

    public final NovelBookShelfTab tab;

    public BookInfoCallback(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onResult(AbstractReaderModel result) {
        if (result != null) {
            NovelBookShelfTab.refreshShelf(tab);
        }
    }
}
