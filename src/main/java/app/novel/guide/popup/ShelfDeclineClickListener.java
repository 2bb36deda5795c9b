/*
 * Handles the "no" button of the add-to-shelf prompt: it reports the refusal through TrackingBus,
 * then finishes the float guide activity. Which report is sent depends on addedToShelf; the other
 * fields are used only by the second report.
 */
package app.novel.guide.popup;

import android.text.TextUtils;
import android.view.View;

import app.novel.ad.view.tracking.event.TrackingBus;
import app.novel.util.NovelUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class ShelfDeclineClickListener implements View.OnClickListener {
    public final String novelId;

    public final NovelFloatGuideActivity activity;

    public final boolean addedToShelf;

    public final String shelfSource;

    public final String sourceTag;

    public final String pageSource;

    public final String extraData;

    public ShelfDeclineClickListener(NovelFloatGuideActivity activity, boolean addedToShelf, String novelId, String pageSource, String shelfSource, String sourceTag, String extraData) {
        this.activity = activity;
        this.addedToShelf = addedToShelf;
        this.novelId = novelId;
        this.pageSource = pageSource;
        this.shelfSource = shelfSource;
        this.sourceTag = sourceTag;
        this.extraData = extraData;
    }

    @Override
    public void onClick(View v) {
        // When the book is already on the shelf, a fixed event is sent and the stored ids and
        // sources are ignored.
        if (this.addedToShelf) {
            TrackingBus.sendEvent("novel", "click", "addedtoshelf", "no", null);
        } else {
            // A non-empty novelId is used as the tracking id. Otherwise a source name is built
            // from addedToShelf, which is always false on this branch.
            String trackingId = !TextUtils.isEmpty(this.novelId) ? this.novelId : NovelUtils.buildSourceName(this.addedToShelf);
            TrackingBus.reportEvent(trackingId, "click", this.pageSource, "addedtoshelf_no", this.shelfSource, this.sourceTag, this.extraData);
        }
        this.activity.finish();
    }
}
