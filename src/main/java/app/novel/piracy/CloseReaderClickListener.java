/*
 * Closes the pirated-site dialog activity without a transition animation and clears the static
 * isDialogShowing flag. For close type 0 it also asks the bridge to finish the reader after a
 * delay and sends a click statistic. When the book was opened from the shelf, it first sends a
 * browser-open link to the book's page.
 */
package app.novel.piracy;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.base.text.util.StringBuilderUtils;
import app.novel.stats.ClickStats;
import app.novel.util.NovelUtils;

public class CloseReaderClickListener implements View.OnClickListener {
    public final NovelPiratedDialogActivity activity;
    public final int closeType;

    public CloseReaderClickListener(NovelPiratedDialogActivity activity, int closeType) {
        this.activity = activity;
        this.closeType = closeType;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Stores the current time in a static field of the shelf tab each time the dialog closes,
        // for any close type.
        NovelBookShelfTab.defaultSelectGid = System.currentTimeMillis();
        // Zero for both animations turns off the close transition. It is called right after
        // finish.
        activity.overridePendingTransition(0, 0);
        NovelPiratedDialogActivity.isDialogShowing = false;
        // Only type 0 finishes the reader and sends the statistic; any other type just closes the
        // dialog.
        if (closeType == 0) {
            PiratedNovelBridge manager = PiratedNovelBridge.getInstance();
            manager.finishReaderDelayed(true, NovelPiratedDialogActivity.getBookUrl(activity));
            // Requires both the shelf source marker and a non-empty book URL; the URL gets
            // "#no_fake_content" appended and is encoded into the url query parameter.
            if (TextUtils.equals("&source=shelf", PiratedBookHijackHelper.sourceParam) &&
                    !TextUtils.isEmpty(NovelPiratedDialogActivity.getBookUrl(activity))) {
                NovelUtils.sendStatistic(StringBuilderUtils.newBuilder("baiduboxapp://v1/browser/open?url=")
                        .append(Uri.encode(NovelPiratedDialogActivity.getBookUrl(activity) + "#no_fake_content"))
                        .toString());
            }
            ClickStats.sendClickEvent(
                    "click",
                    "closechangdu",
                    3,
                    NovelPiratedDialogActivity.getRequestState(activity) == null ? "" : NovelPiratedDialogActivity.getRequestState(activity).key
            );
        }
    }


}
