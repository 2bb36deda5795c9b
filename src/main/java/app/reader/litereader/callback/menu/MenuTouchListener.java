/*
 * Blocks touches on the view it is attached to when getPiratedWebsiteReadExp is true and the
 * current chapter directory lacks hasMarkB, and shows a hint toast instead. In every other case it
 * returns false and leaves the touch to the view's normal handling. The time of the last toast is
 * stored on the menu view, so all touches share one throttle.
 */
package app.reader.litereader.callback.menu;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.example.novelaarmerge.R;

import app.reader.menu.ReaderBridge;
import app.reader.lite.core.render.repository.PiratedBookLoader;
import app.book.text.NovelChapterDirectory;
import app.image.ImageUtils2;

public class MenuTouchListener implements View.OnTouchListener{
    public final NADefaultMenuView menuView;

    public MenuTouchListener(NADefaultMenuView nADefaultMenuView) {
        this.menuView = nADefaultMenuView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NovelChapterDirectory novelChapterDirectory = ReaderBridge.getCurrentPageData();
        // A null directory also lets the touch through.
        if (!(PiratedBookLoader.getInstance().config.getPiratedWebsiteReadExp() && novelChapterDirectory != null && !novelChapterDirectory.hasMarkB)) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Show the hint at most once every three seconds.
        if (now - NADefaultMenuView.getLastToastTime(this.menuView) > 3000) {
            android.widget.Toast.makeText(this.menuView.getContext(), this.menuView.getResources().getString(R.string.novel_seekbar_invalid), android.widget.Toast.LENGTH_SHORT).show();
            NADefaultMenuView.setLastToastTime(this.menuView, now);
        }
        // Returning true consumes the touch even when no toast is shown.
        return true;
    }
}
