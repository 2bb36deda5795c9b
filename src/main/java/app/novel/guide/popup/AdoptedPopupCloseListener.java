/*
 * Click handler for the adopted popup's close control: it finishes the guide activity first, then
 * reports a close click under event id 835 through NovelUtils.sendNovelEvent.
 */
package app.novel.guide.popup;

import app.novel.util.NovelUtils;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;


public class AdoptedPopupCloseListener implements View.OnClickListener {
    public final NovelFloatGuideActivity guideActivity;

    public AdoptedPopupCloseListener(NovelFloatGuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        this.guideActivity.finish();
        NovelUtils.sendNovelEvent("835","click", "1days_adopted_popup", "close");
    }
}
