/*
 * Turns a tap on the dialog's read button into a call to the activity's goRead, then reports a
 * click event.
 */
package app.novel.piracy;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import host.box.core.statistic.StatUtility;

public class GoReadClickListener implements View.OnClickListener {
    public final NovelPiratedDialogActivity activity;

    public GoReadClickListener(NovelPiratedDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goRead();
        // getReportInfo is called twice here; if it returns null, the event carries an empty
        // request state rather than throwing.
        StatUtility.sendEvent("click", "goread", 3, NovelPiratedDialogActivity.getReportInfo(this.activity) == null ? "" : NovelPiratedDialogActivity.getReportInfo(this.activity).requestState);
    }


}
