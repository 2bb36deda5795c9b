/*
 * Click handler for the user-education overlay. A click hides the overlay with GONE and then asks
 * the guide manager to schedule its guide check.
 */
package app.reader.menu3;

import android.view.View;

import app.reader.guide.DanmuGuideManager;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.UserEduView;

public class UserEduClickListener implements View.OnClickListener {

    public final UserEduView eduView;

    /**
     * The reader argument is accepted but not stored; only the overlay view is kept.
     */
    public UserEduClickListener(FBReader reader, UserEduView eduView) {
        this.eduView = eduView;
    }

    @Override
    public void onClick(View view) {
        this.eduView.setVisibility(View.GONE);
        DanmuGuideManager.getInstance().scheduleGuideCheck();
    }
}
