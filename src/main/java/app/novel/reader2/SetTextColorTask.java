/*
 * Parses a colour string and applies it to the bar's bottom text view, both as its own colour and
 * as its text colour.
 */
package app.novel.reader2;

import android.graphics.Color;

import bridge.impl.AppContextHolder;
import app.reader.data2.ReaderManager;

public class SetTextColorTask implements Runnable {
    public final NovelBottomBar bar;
    public final String colorStr;
    public final String defaultColor;

    public SetTextColorTask(NovelBottomBar novelBottomBar, String str, String str2) {
        this.bar = novelBottomBar;
        this.colorStr = str;
        this.defaultColor = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (NovelBottomBar.getBottomTextView(this.bar) == null) {
            return;
        }
        String str = this.colorStr;
        // When volume-key page turning is off, defaultColor replaces colorStr.
        if (!ReaderManager.getInstance(AppContextHolder.getAppContext()).isVolumeKeyTurn()) {
            str = this.defaultColor;
        }
        // Color.parseColor throws on a null or malformed string. The catch then leaves the view's
        // current colours untouched.
        try {
            int parseColor = Color.parseColor(str);
            NovelBottomBar.getBottomTextView(this.bar).setColor(parseColor);
            NovelBottomBar.getBottomTextView(this.bar).setTextColor(parseColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
