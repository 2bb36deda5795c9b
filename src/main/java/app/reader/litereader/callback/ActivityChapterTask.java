/*
 * Runnable that looks up the listener registered for the TitleAndValue's activity and passes it
 * the stored value; nothing is delivered when no listener is registered.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity.TitleAndValue;

public class ActivityChapterTask implements Runnable {
    public final TitleAndValue owner;
    public ActivityChapterTask(TitleAndValue owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (LiteReaderActivity.getListener(owner.activity) != null) LiteReaderActivity.getListener(owner.activity).onValue(owner.value);
    }
}
