/*
 * Handles a click on the chapter detail header's setting entry. Local TXT books are ignored.
 * Otherwise the launcher, if present, receives the book info through onChapterError and hides its
 * menu. A click statistic is then sent and the menu manager dismisses its menus.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

import app.novel.util2.ReaderUtils;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;

public class HeaderSettingClickListener implements View.OnClickListener {

    public final ChapterDetailHeaderView header;

    public HeaderSettingClickListener(ChapterDetailHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
            if (ChapterDetailHeaderView.accessIsLocalTxt(header)) {
                return;
            }
            // launcher can be null; in that case only the statistic and the menu dismissal run.
            ReaderViewHost reader = ReaderManager
                    .getInstance(header.getContext()).launcher;
            if (reader != null) {
                reader.onChapterError(ChapterDetailHeaderView.accessLoadBookInfo(header));
                reader.setMenuVisible(false, false);
            }
            ReaderUtils.sendGroupStat("novel",
                    "click", "reader_setting", "menu_into", "");
            // The menus close behind the detail page.
            ReaderMenuManager menuManager = ReaderBridge.getMenuManager();
            if (menuManager != null) {
                menuManager.dismissMenu();
            }
    }
}
