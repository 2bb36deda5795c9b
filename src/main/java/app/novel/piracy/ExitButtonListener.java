/*
 * Closes the pirated-site dialog when the exit button is clicked. If the dialog has book info, the
 * shelf manager reports that book as downloaded, and the type is "1", it first clears the pending
 * JS bridge request and then shows a shelf guide tagged "novel_hijack" or "novel_encode".
 */
package app.novel.piracy;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.discovery.novel.listener.NovelBookShelfManager;
import app.discovery.novel.listener.NovelJsBridge;
import app.novel.ad.view.tracking.event.ShelfGuideDialogs;

public class ExitButtonListener implements View.OnClickListener {
    public final NovelPiratedDialogActivity activity;

    public ExitButtonListener(NovelPiratedDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NovelPiratedDialogActivity.getBookInfo(activity) == null) {
            activity.closeDialog();
        } else if (NovelBookShelfManager.getInstance(activity).isDownloaded(NovelPiratedDialogActivity.getBookInfo(activity))
                && NovelPiratedDialogActivity.getType(activity).equals("1")) {
            // The pending follow answer is dropped.
            NovelJsBridge.currentRequest = null;
            activity.closeDialog();

            // Appending an empty string turns the book id into the String argument that the guide
            // takes.
            ShelfGuideDialogs.showShelfGuide(false, NovelPiratedDialogActivity.isHijack(activity) ? "novel_hijack" : "novel_encode",
                    "detail", null, NovelPiratedDialogActivity.getBookId(activity) + "", null);
        } else {
            activity.closeDialog();
        }
    }


}
