/*
 * Click handler for a guide screen's confirm button. When built with the key "shelf_group_guide",
 * it stores true under that key in the default shared preferences of ShelfGroupManager2's context.
 * In every case it finishes the guide activity.
 */
package app.novel.guide.popup;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.shelf.group.ShelfGroupManager2;

public class GuideConfirmClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final String guideKey;

    public GuideConfirmClickListener(NovelFloatGuideActivity act, String keyword) {
        this.activity = act;
        this.guideKey = keyword;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.equals accepts null, so a null guideKey simply skips the preference write.
        if (TextUtils.equals(this.guideKey, "shelf_group_guide")) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ShelfGroupManager2.getInstance().context).edit();
            editor.putBoolean("shelf_group_guide", true);
            // apply writes asynchronously, so finishing the activity right after does not wait on
            // disk.
            editor.apply();
        }
        activity.finish();
    }
}
