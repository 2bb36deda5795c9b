/*
 * Writes one string into both bottom text views of a NovelBottomBar, falling back to the bar's
 * default text when the string is empty.
 */
package app.novel.reader2;

import android.text.TextUtils;

import app.text.util.helper.StringBuilders;
import app.discovery.novel.listener.NovelLog;

public class SetBottomTextTask implements Runnable {
    public final NovelBottomBar bar;
    public final String bottomStr;

    public SetBottomTextTask(NovelBottomBar novelBottomBar, String str) {
        this.bar = novelBottomBar;
        this.bottomStr = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Both views must exist or nothing is written, so the two views never end up showing
        // different text.
        if (NovelBottomBar.getBottomTextView(this.bar) == null || NovelBottomBar.getSecondBottomTextView(this.bar) == null) {
            return;
        }
        NovelLog.logDebugWithTag("NovelNewActUtils", StringBuilders.create("setBottomText, bottonStr =  ").append(this.bottomStr).append(",  defaultStr = ").append(NovelBottomBar.getDefaultText(this.bar)).toString());
        // TextUtils.isEmpty treats null and "" alike, so a null bottomStr also shows the default
        // text in both views.
        NovelBottomBar.getBottomTextView(this.bar).setText(TextUtils.isEmpty(this.bottomStr) ? NovelBottomBar.getDefaultText(this.bar) : this.bottomStr);
        NovelBottomBar.getSecondBottomTextView(this.bar).setText(TextUtils.isEmpty(this.bottomStr) ? NovelBottomBar.getDefaultText(this.bar) : this.bottomStr);
    }


}
