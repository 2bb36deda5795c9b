/*
 * When a novel id arrives through onTextCleared, it is stored in the activity's novel config and
 * book info, and the activity is notified; text changes are ignored.
 */
package app.reader.litereader.callback;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import reader.listener.StringListener;

public class NovelIdCallback2 implements StringListener {
    public final NovelIdCallback callback;

    @Override
    public void onTextChanged(String text) {
    }

    public NovelIdCallback2(NovelIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTextCleared(String gid) {
        // Null or empty ids are ignored, so a stored id is never overwritten with an empty value.
        // The activity is reached through the wrapped NovelIdCallback.
        if (!TextUtils.isEmpty(gid)) {
            LiteReaderActivity.getNovelConfig(this.callback.activity).setNovelId(gid);
            LiteReaderActivity.getBookInfo(this.callback.activity).gid = gid;
            LiteReaderActivity.onNovelIdChanged(this.callback.activity);
        }
    }
}
