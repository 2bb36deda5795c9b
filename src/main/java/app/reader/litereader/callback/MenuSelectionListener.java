/*
 * Handles a selection from the default menu view. It passes the chosen strings to the outer
 * callback's activity. When that activity's click context is not enabled, it also runs
 * chapter-title normalization on the same list.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity.MenuSelectCallback;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;
import reader.util.BookDataUtils;

public class MenuSelectionListener implements NADefaultMenuView.OnMenuSelectListener {
    public final MenuSelectCallback outer;

    public MenuSelectionListener(MenuSelectCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSelected(List<String> items) {
        LiteReaderActivity.updateMenuItems(outer.activity, items);
        // Normalization runs only after the activity has already received the list, and only when
        // the click context is disabled.
        if (!LiteReaderActivity.getClickContextOf(outer.activity).enabled) {
            BookDataUtils.normalizeChapterTitles(items);
        }
    }
}
