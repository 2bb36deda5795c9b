/*
 * On a send click, schedules an ActivityFinisher after the activity's hide delay and hides the
 * soft keyboard for the clicked view's window.
 */
package app.discovery.novel.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;

public class CommentSendClickListener implements View.OnClickListener {
    public final DiscoveryNovelWebCommentActivity activity;

    public CommentSendClickListener(DiscoveryNovelWebCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long hideDelay = DiscoveryNovelWebCommentActivity.getHideDelay(activity);
        // The finisher is posted on the clicked view, while the keyboard is hidden at once, before
        // the delay ends.
        v.postDelayed(new ActivityFinisher(this), hideDelay);
        InputMethodManager imm = (InputMethodManager)
            activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method service available, only the keyboard step is skipped.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
