/*
 * Reports the start-read button's show and click events for the book detail view. After the click
 * event, a click sends exactly one further statistic: an item click built from readItem when its
 * category is empty, or otherwise the category statistic through NovelStatistic.
 */
package bookdetail.click;

import novel.business.core.bookdetail.action.scheme.NovelStatistic;
import novel.business.core.bookdetail.stats.report.StatsReporter;
import app.novel.util.NovelUtils;

import android.text.TextUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;

import app.model.data.ItemGroup;
import app.model.data.ItemRecord;

public class StartReadListener implements NovelBookDetailStartReadViewLargeExitTop.ReadListener {
    public void onReadClick(ItemGroup itemGroup) {
        // Ignore repeated clicks within 500 ms
        if (!NovelUtils.isTooFrequent(500L)) {
            // A null group or readItem makes the click a no-op once it passes the debounce.
            if (itemGroup != null && itemGroup.readItem != null) {
                StatsReporter.reportEvent(itemGroup.readItem.summary, "click", "detail", "detail_read", itemGroup.fromPage, itemGroup.readItem.path, itemGroup.section, itemGroup.ext);
                if (TextUtils.isEmpty(itemGroup.readItem.category)) {
                    // Copies readItem's fields into a fresh ItemRecord for
                    // StatsReporter.reportItemClick.
                    ItemRecord itemRecord = new ItemRecord();
                    itemRecord.code = itemGroup.readItem.code;
                    itemRecord.kind = itemGroup.readItem.kind;
                    itemRecord.link = itemGroup.readItem.link;
                    itemRecord.path = itemGroup.readItem.path;
                    itemRecord.source = itemGroup.readItem.source;
                    itemRecord.priority = itemGroup.readItem.priority;
                    itemRecord.note = itemGroup.readItem.note;
                    itemRecord.extra = itemGroup.readItem.extra;
                    StatsReporter.reportItemClick(itemRecord);
                    // Returning here keeps the category statistic below from also firing.
                    return;
                }
                NovelStatistic.sendStatistic(itemGroup.readItem.category);
            }
        }
    }

    public void onReadShow(ItemGroup itemGroup) {
        if (itemGroup != null && itemGroup.readItem != null) {
            // Reports only the show event, and unlike clicks, no debounce is applied.
            StatsReporter.reportEvent(itemGroup.readItem.summary, "show", "detail", "detail_read", itemGroup.fromPage, itemGroup.readItem.path, itemGroup.section, itemGroup.ext);
        }
    }


}
