/*
 * Builds a statistics map for one book and sends a fixed app scheme through the statistics
 * utility, with the map attached by buildSchemeUrl. The map names the source, page, ubc id, gid,
 * chapter id, origin and the configured fromaction. A missing chapter id is filled from fallbacks,
 * and a config failure only drops the fromaction value.
 */
package app.novel.piracy;

import android.text.TextUtils;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.discovery.novel.listener.NovelLog;
import novel.pay.preview.NovelEventReporter;
import app.reader.data2.BookInfo;
import host.box.core.stats.scheme.dispatch.Utility;
import host.box.core.stats.ubc.common.CommonStatistics;

public class ShelfToastRunnable implements Runnable {
    public final BookInfo book;
    public final NovelPiratedDialogActivity activity;

    public ShelfToastRunnable(NovelPiratedDialogActivity activity, BookInfo bookInfo) {
        this.activity = activity;
        this.book = bookInfo;
    }

    @Override
    public void run() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("source", "toast_gotoshelf");
        hashMap.put("page", "reader_close_popup");
        hashMap.put("ubcId", "1053");
        hashMap.put("gid", book.gid);
        // The chapter id falls back in order: book.cid first, then fallbackCid if that is empty,
        // then the activity's chapter id. For example, an empty cid with a non-empty fallbackCid
        // uses fallbackCid.
        String str = book.cid;
        if (TextUtils.isEmpty(str)) {
            str = book.fallbackCid;
            if (TextUtils.isEmpty(str)) {
                str = NovelPiratedDialogActivity.getChapterId(this.activity);
            }
        }
        hashMap.put("cid", str);
        // The hijack flag picks the origin: true gives novel_hijack and false gives novel_encode.
        hashMap.put("from", book.hijack ? "novel_hijack" : "novel_encode");
        // The config for the gid is parsed as JSON. If the config is missing or not valid JSON,
        // the exception is caught and logged, and value stays out of the map. An absent fromaction
        // key puts an empty string instead.
        try {
            hashMap.put("value", new JSONObject(NovelEventReporter.getConfig(this.book.gid)).optString("fromaction"));
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logError(e.toString());
        }
        // Show the "added to shelf" toast through the app scheme
        Utility.sendStatistic(CommonStatistics.buildSchemeUrl("baiduboxapp://novel/showNovelToast?param=%7b%22title%22%3a%22%e5%b7%b2%e6%88%90%e5%8a%9f%e5%8a%a0%e5%85%a5%e4%b9%a6%e6%9e%b6%22%2c%22button%22%3a%22%e6%9f%a5%e7%9c%8b%22%2c%22scheme%22%3a%22baiduboxapp%3a%2f%2fappTab%2fselect%3fitem%3dhome%26upgrade%3d0%26params%3d%257B%2522channel%2522%253A%252232%2522%252C%2522ceiling%2522%253A%25221%2522%252C%2522tab_info%2522%253A%257B%2522id%2522%253A%252232%2522%252C%2522name%2522%253A%2522%25E5%25B0%258F%25E8%25AF%25B4%2522%252C%2522canDelete%2522%253A%25221%2522%252C%2522canDegrade%2522%253A%25221%2522%252C%2522canTTS%2522%253A%25220%2522%252C%2522rnInfo%2522%253A%257B%2522bundleId%2522%253A%2522box.rnplugin.feedhn%2522%252C%2522moduleName%2522%253A%2522Novel%2522%257D%257D%252C%2522tab_extend_info%2522%253A%2522%257B%255C%2522fromaction%255C%2522%253A%255C%2522novel_reader%255C%2522%257D%2522%257D%26next%3dbaiduboxapp%253a%252f%252fnovel%252fopenNovelTab%253fparam%253d%25257b%252522fromaction%252522%25253a%252522novel_reader%252522%25252c%252522tab%252522%25253a1000%25257d%22%2c%22ubcParams%22%3a%7b%22source%22%3a%22goshelf%22%2c%22page%22%3a%22toast%22%2c%22from%22%3a%22novel%22%2c%22ubcId%22%3a%22753%22%7d%7d", hashMap));
    }


}
