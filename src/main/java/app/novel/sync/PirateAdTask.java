/*
 * Assembles an ad request payload once, in the constructor, from device, network, book, location
 * and strategy details. The payload is then sent unchanged as the single "data" parameter. The
 * constructor installs a separate PirateAdParser as the parser field and turns off JSON caching,
 * while getParser itself returns null.
 */
package app.novel.sync;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.util.NovelUtils;
import app.ads.AdStatistics;
import com.app.reader.novel.model.PirateAdData;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import novel.pay.preview.NovelEventReporter;
import app.novel.util2.ReaderUtils;
import bridge.impl.NovelSdk;

public class PirateAdTask extends NovelBaseTask<PirateAdData> {

    public String payload = "";

    public PirateAdTask() {
        super("piratedad", ErrorCodes.ERROR_CODE_1302);
        parser = new PirateAdParser();
        useJsonCache = false;
        try {
            JSONObject params = new JSONObject();
            JSONObject device = new JSONObject();
            device.put("device_type", 1);
            device.put("os_type", 1);
            device.put("os_version", AdStatistics.getOsVersion());
            device.put("vendor", Build.MANUFACTURER);
            device.put("model", Build.MODEL);
            device.put("udid", AdStatistics.getUdid());
            device.put("screen_size", AdStatistics.getScreenSize());
            device.put("app_version", ReaderUtils.getPluginName());
            params.put("device", device);
            params.put("network", AdStatistics.getNetworkType());
            JSONObject novel = new JSONObject();
            // A failure while filling the novel object is printed and the partly filled object is
            // still attached to params.
            try {
                // The book id is sent as a string, not a number.
                novel.put("gid", String.valueOf(NovelUtils.getBookGid()));
                novel.put("fromaction", NovelEventReporter.getFromAction());
                novel.put("query", NovelEventReporter.referrer);
                novel.put("is_tts", "1");
                AdStatistics.fillExtras(novel);
                // The shared referrer is cleared after being copied into query, so a task built
                // later sends an empty query unless referrer is set again.
                NovelEventReporter.referrer = "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("novel", novel);
            params.put("location", NovelSdk.getInstance().getLocation());
            params.put("strategy", AdStatistics.buildStrategy(AdStatistics.getStrategyParams()));
            // payload is set only if every put above succeeds; otherwise it stays empty and
            // createParams sends an empty "data" value.
            payload = params.toString();
        } catch (JSONException e) {
            // the payload stays empty
        }
    }

    @Override
    public ResponseParser<PirateAdData> getParser() {
        return null;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        // Sends the payload built at construction, so changes to device or book state afterwards
        // are not reflected.
        params.add(new ChapterParam<String>("data", payload));
        return params;
    }
}
