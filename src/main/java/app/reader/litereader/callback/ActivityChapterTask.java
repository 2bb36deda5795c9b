package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity$1;

public class ActivityChapterTask implements Runnable {
    public final LiteReaderActivity$1 owner;
    public ActivityChapterTask(LiteReaderActivity$1 owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        // Passes the captured value to the activity's listener; if no listener is set, the value
        // is dropped.
        if (LiteReaderActivity.getListener(owner.this$0) != null) LiteReaderActivity.getListener(owner.this$0).onValue(owner.val$value);
    }
}
