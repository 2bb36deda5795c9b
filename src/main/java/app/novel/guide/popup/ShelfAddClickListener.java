/*
 * Click handler that passes the guide activity, a NovelBookInfo and a follow-update flag to
 * showFollowUpdate on the FloatGuideController singleton, with false as the second argument.
 * Unlike the other guide listeners here, it does not finish the activity itself.
 */
package app.novel.guide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.reader.NovelBookInfo;

public class ShelfAddClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity guideActivity;
    public final NovelBookInfo shelfManager;
    public final boolean followUpdate;

    public ShelfAddClickListener(NovelFloatGuideActivity guideActivity, NovelBookInfo shelfManager, boolean followUpdate) {
        this.guideActivity = guideActivity;
        this.shelfManager = shelfManager;
        this.followUpdate = followUpdate;
    }

    @Override
    public void onClick(View v) {
        FloatGuideController.getInstance().showFollowUpdate(this.guideActivity, false, this.shelfManager, this.followUpdate);
    }
}
