/*
 * Cancel handler for the install popup: it finishes the guide activity, asks PiratedNovelBridge to
 * finish the reader with the stored source, and records a cancel click.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import app.novel.util.NovelUtils;
import app.novel.ad.view.tracking.event.EventTracker;
import app.novel.piracy.PiratedNovelBridge;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class CancelInstallWithSourceListener implements DialogInterface.OnClickListener {

    public final NovelFloatGuideActivity activity;
    public final String source;

    public CancelInstallWithSourceListener(NovelFloatGuideActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();

        PiratedNovelBridge.getInstance().finishReaderDelayed(false, this.source);

        // Tracked with createTrackInfo(false); ConfirmInstallListener logs the same install_popup
        // cancel event with true.
        EventTracker.trackEvent(NovelUtils.createTrackInfo(false), "click", "install_popup", "cancel", null, null, null);
    }
}
