/*
 * Handles the main menu's novel-home click unless the menu is animating or the 500L fast-click
 * check reports true. It records the source as novelhome, attaches the menu's context to the
 * reader manager's launcher host when one exists, logs a click event, and hides the menu with
 * animation.
 */
package app.reader.menu;

import android.content.Context;
import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.novel.util2.ReaderUtils;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;

public class NovelHomeClickListener implements View.OnClickListener
{
    public final MainMenuView menuView;

    @Override
    public void onClick(View view)
    {
        if (!menuView.isInAnimation() && !ReaderBridge.isFastClick(500L))
        {
            ReaderUtils.setSource("novelhome");
            Context context = menuView.getContext();
            ReaderViewHost host = ReaderManager.getInstance(context).launcher;
            if (host != null) {
                host.attachContext(context);
            }

            // Local books log the event under novel_native and all others under novel.
            String type = MainMenuView.isLocalBook(menuView) ? "novel_native" : "novel";
            ReaderUtils.onEvent(type, "click", "reader_setting", "gofeedtab", "");

            menuView.hideAnimated();
        }
    }

    public NovelHomeClickListener(MainMenuView menuView)
    {
        this.menuView = menuView;
    }
}
