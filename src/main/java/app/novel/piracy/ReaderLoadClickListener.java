/*
 * Removes the dialog's book from the local store, resends the current follow-state request if one
 * is set, then dismisses the dialog.
 */
package app.novel.piracy;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.discovery.novel.listener.FollowStateRequest;
import app.discovery.novel.listener.NovelJsBridge;
import app.novel.db.BookDataStore;

public class ReaderLoadClickListener implements View.OnClickListener {
    public final NovelPiratedDialogActivity activity;

    public ReaderLoadClickListener(NovelPiratedDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // An id of zero or less means there is no book to remove, so the dialog is just
            // dismissed.
            if (NovelPiratedDialogActivity.getBookId(activity) <= 0) {
                activity.dismissDialog();
                return;
            }
            // Both boolean flags are passed to removeBook as given.
            BookDataStore.getInstance().removeBook(NovelPiratedDialogActivity.getBookId(activity), true, false);
            FollowStateRequest currentRequest = NovelJsBridge.currentRequest;
            if (currentRequest != null) {
                currentRequest.send();
            }
            activity.dismissDialog();
        } catch (Exception e) {
            activity.dismissDialog();
        }
    }
}
