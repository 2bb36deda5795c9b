/*
 * Click handler whose only action is to finish the float guide activity it was built with, without
 * reporting any event.
 */
package app.novel.guide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishClickListener2 implements View.OnClickListener {
    public final NovelFloatGuideActivity guideActivity;

    public FinishClickListener2(NovelFloatGuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        this.guideActivity.finish();
    }
}
