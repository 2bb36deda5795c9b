/*
 * Click listener that reopens the float guide controller's follow-update view for the stored book.
 * It passes true as the second flag and the follow-update choice captured at construction. All
 * three values are fixed when the listener is created.
 */
package app.novel.guide.popup;

import android.view.View;

import app.novel.reader.NovelBookInfo;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class LoginClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean followUpdate;
    public final NovelBookInfo bookInfo;

    public LoginClickListener(NovelFloatGuideActivity activity, NovelBookInfo bookInfo, boolean followUpdate) {
        this.activity = activity;
        this.bookInfo = bookInfo;
        this.followUpdate = followUpdate;
    }

    @Override
    public void onClick(View v) {
        FloatGuideController.getInstance().showFollowUpdate(this.activity, true, this.bookInfo, this.followUpdate);
    }
}
