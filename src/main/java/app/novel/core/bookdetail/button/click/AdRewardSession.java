/*
 * Listens to the large start-read button on the book detail page. onShow and onClick log a
 * tracking event with page "detail" and type "detail_read", built from the item's info. A click
 * then does one of two things. If the info has a category, it sends a statistic for that category.
 * Otherwise it copies selected info fields into an ItemRecord and opens it through
 * TrackingEvent.openItem.
 */
package app.novel.core.bookdetail.button.click;

import app.novel.core.bookdetail.stat.report.StatisticSender;
import app.novel.ad.view.tracking.event.TrackingEvent;
import app.novel.util.NovelUtils;

import android.text.TextUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;

import app.model.data.ItemGroup;
import sdk.reader.novel.lib.model.data.detail.ItemInfo;
import app.model.data.ItemRecord;

public class AdRewardSession implements NovelBookDetailStartReadViewLarge.ReadListener {

    public void onClick(ItemGroup item) {
        // The throttle check comes before everything else, so a rejected click logs no event and
        // opens nothing.
        if (NovelUtils.isTooFrequent(500L)) {
            return;
        }

        // A null item or null info makes the click a no-op, and no event is logged.
        if (item != null && item.info != null) {
            TrackingEvent.trackEvent(item.info.summary,
                    "click",
                    "detail",
                    "detail_read",
                    item.itemId,
                    item.info.path,
                    item.bookTitle,
                    item.position);
            // A non-empty category wins: only the statistic is sent and no record is opened.
            if (!TextUtils.isEmpty(item.info.category)) {
                StatisticSender.sendStatistic(item.info.category);
            } else {
                ItemRecord itemRecord = new ItemRecord();
                ItemInfo baseInfo = item.info;
                itemRecord.code = baseInfo.code;
                itemRecord.kind = baseInfo.kind;
                itemRecord.link = baseInfo.link;
                boolean flag = baseInfo.flag;
                String reserved = baseInfo.reserved;
                itemRecord.path = baseInfo.path;
                itemRecord.source = baseInfo.source;
                boolean enabled = baseInfo.enabled;
                String type = baseInfo.type;
                // The priority string is parsed to a long and narrowed to int, so values beyond
                // int range wrap; for example 4294967297 becomes 1.
                itemRecord.pageCount = (int) app.novel.util.NovelUtils.parseLongSafe(baseInfo.priority);
                String summary = baseInfo.summary;
                String tag = baseInfo.tag;
                itemRecord.note = baseInfo.note;
                itemRecord.attachment = baseInfo.attachment;
                TrackingEvent.openItem(itemRecord);
            }
        }
    }

    /**
     * Shows are not throttled, so each call with usable info logs one "show" event.
     */
    public void onShow(ItemGroup item) {
        if (item != null && item.info != null) {
            TrackingEvent.trackEvent(item.info.summary,
                    "show",
                    "detail",
                    "detail_read",
                    item.itemId,
                    item.info.path,
                    item.bookTitle,
                    item.position);
        }
    }


}
