/*
 * Passes the items chosen in the menu to the owning activity. For a book that is not local, it
 * then passes the same list to BookDataUtils.normalizeChapterTitles.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity.ChapterMenuCallback;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;
import reader.util.BookDataUtils;

public class MenuItemSelectListener implements NADefaultMenuView.OnItemsSelectedListener {
    public final ChapterMenuCallback owner;

    @Override
    public void onItemsSelected(List<String> list) {
        LiteReaderActivity.handleSelectedItems(this.owner.activity, list);
        // The activity handles the list before any normalization runs, and local books skip
        // normalization entirely.
        if (!LiteReaderActivity.getBookInfo(owner.activity).isLocal)
            BookDataUtils.normalizeChapterTitles(list);
    }

    public MenuItemSelectListener(ChapterMenuCallback outerCallback) {
        owner = outerCallback;
    }
}
