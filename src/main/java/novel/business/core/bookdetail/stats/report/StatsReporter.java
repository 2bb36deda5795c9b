package novel.business.core.bookdetail.stats.report;

import app.novel.detail.entry.NovelEntryDefault;
import app.model.data.ItemRecord;
public class StatsReporter {

    public static void reportItemClick(ItemRecord itemRecord) {
    }

    public static void reportPrefs(NovelEntryDefault novelEntryDefault) {
    }

    public static void reportEvent(String text, String text1, String text2, String text3, String text4, String text5, String text6, String text7) {
    }

    public static void reportEvent(String text, String text1, String text2, Object obj, String text4, String text5, String text6, String text7) {
    }

}
