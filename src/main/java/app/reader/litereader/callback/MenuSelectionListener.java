package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity$6;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;
import reader.util.BookDataUtils;

/**
 * Passes the selected menu items to the outer activity.
 */
public class MenuSelectionListener implements NADefaultMenuView.OnMenuSelectListener {
    public final LiteReaderActivity$6 outer;

    public MenuSelectionListener(LiteReaderActivity$6 outer) {
        this.outer = outer;
    }

    @Override
    public void onSelected(List<String> items) {
        LiteReaderActivity.updateMenuItems(outer.this$0, items);
        // Chapter titles are normalized only while the click context is off, and only after the
        // menu items are updated.
        if (!LiteReaderActivity.getClickContextOf(outer.this$0).enabled) {
            BookDataUtils.normalizeChapterTitles(items);
        }
    }
}
