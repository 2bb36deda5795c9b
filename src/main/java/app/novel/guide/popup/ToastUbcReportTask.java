/*
 * Runnable that collects statistics parameters for a book's shelf toast and sends them. The
 * parameters are fixed source, page, ubcId and from values, plus the book id, NovelUtils.getCid
 * and, when the book's config parses as JSON, its fromaction field. NovelTrackingEvent.buildUbcUrl
 * merges them with a fixed app-scheme URL, and StatisticUtils.sendStatistic sends the result.
 * FloatGuideController posts this task 200 ms after a book is added.
 */
package app.novel.guide.popup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.novel.util.NovelUtils;
import app.reader.data2.BookInfo;
import app.discovery.novel.listener.NovelLogger;
import novel.pay.preview.NovelEventReporter;
import com.teltavik.ad.button.util.common.StatisticUtils;
import app.novel.ad.view.tracking.event.NovelTrackingEvent;

public class ToastUbcReportTask implements Runnable {

    public final BookInfo novel;

    public ToastUbcReportTask(FloatGuideController controller, BookInfo novel) {
        this.novel = novel;
    }

    @Override
    public void run() {
        Map<String, String> ubcParams = new HashMap<>();
        ubcParams.put("source", "goshelf");
        ubcParams.put("page", "toast");
        ubcParams.put("ubcId", "753");
        ubcParams.put("from", "novel");
        // Both gid and the config lookup below read novel.bookId, so novel must be non-null when
        // run executes.
        ubcParams.put("gid", novel.bookId);
        ubcParams.put("cid", NovelUtils.getCid());
        // A missing or malformed config is caught here: the error is printed and logged, value is
        // left out of the map, and the statistic is still sent. If the JSON lacks fromaction,
        // optString stores an empty string.
        try {
            String itemConfig = NovelEventReporter.getConfig(novel.bookId);
            JSONObject json = new JSONObject(itemConfig);
            ubcParams.put("value", json.optString("fromaction"));
        } catch (Exception e) {
            e.printStackTrace();
            NovelLogger.logError(e.toString());
        }

        // Fixed, already percent-encoded scheme URL; none of it is built from ubcParams, which
        // buildUbcUrl combines with it.
        String url = "baiduboxapp://novel/showNovelToast?" +
                "param=%7b%22title%22%3a%22%e5%b7%b2%e6%88%90%e5%8a%9f%e5%8a%a0%e5%85%a5%e4%b9%a6%e6%9e%b6%22%2c%22button%22%3a%22%e6%9f%a5%e7%9c%8b%22%2c%22scheme%22%3a%22baiduboxapp%3a%2f%2fappTab%2fselect%3f" +
                "item%3dhome%26upgrade%3d0%26" +
                "params%3d%257B%2522channel%2522%253A%252232%2522%252C%2522ceiling%2522%253A%25221%2522%252C%2522tab_info%2522%253A%257B%2522id%2522%253A%252232%2522%252C%2522name%2522%253A%2522%25E5%25B0%258F%25E8%25AF%25B4%2522%252C%2522canDelete%2522%253A%25221%2522%252C%2522canDegrade%2522%253A%25221%2522%252C%2522canTTS%2522%253A%25220%2522%252C%2522rnInfo%2522%253A%257B%2522bundleId%2522%253A%2522box.rnplugin.feedhn%2522%252C%2522moduleName%2522%253A%2522Novel%2522%257D%257D%252C%2522tab_extend_info%2522%253A%2522%257B%255C%2522fromaction%255C%2522%253A%255C%2522novel_reader%255C%2522%257D%2522%257D%26next%3d" +
                "baiduboxapp%253a%252f%252fnovel%252fopenNovelTab%253fparam%253d%25257b%252522fromaction%252522%25253a%252522novel_reader%252522%25252c%252522tab%252522%25253a1000%25257d%22%2c" +
                "%22ubcParams%22%3a" +
                "%7b%22source%22%3a%22goshelf%22%2c%22page%22%3a%22toast%22%2c%22from%22%3a%22novel%22%2c%22ubcId%22%3a%22753%22%7d%7d";
        // Sent on every run, whether or not the config lookup succeeded.
        StatisticUtils.sendStatistic(NovelTrackingEvent.buildUbcUrl(url, ubcParams));
    }


}
