package novel.business.core.bookdetail.stats.report;

import app.novel.detail.entry.NovelEntryDefault;
import app.model.data.ItemRecord;
public class StatsReporter {

    public static void reportItemClick(ItemRecord itemRecord) {
    }

    public static void reportPrefs(NovelEntryDefault novelEntryDefault) {
    }
}
