/*
 * Posts a caller-supplied payload to a fixed report endpoint, signed with an app code and key. The
 * constructor replaces the url set by the base class. createParams adds app_code, service, time,
 * sign and data in that order. getParser returns null, so no parser is supplied for the reply.
 */
package app.novel.sync;

import java.util.ArrayList;
import java.util.List;

import app.encoding.util.Utils;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.utils.NovelActivityUtils;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

public class ReportTask extends NovelBaseTask {
    private static final String app_code = "YOUR_APP_CODE";
    private static final String app_key = "YOUR_APP_KEY";

    private static String service = "nalog";
    public String payload;

    public ReportTask(String payload) {
        super("", ErrorCodes.ERROR_CODE_1510);
        url = "https://novelapi.baidu.com/novelopenapi/common/report?";
        this.payload = payload;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        // Seconds since the epoch, narrowed to int. The same value feeds both the time parameter
        // and the signature.
        int timestamp = (int)(System.currentTimeMillis() / 1000);
        List<ChapterParam<?>> params = new ArrayList<>(1);
        params.add(new ChapterParam<String>("app_code", app_code));
        params.add(new ChapterParam<String>("service", service));
        String time = Utils.encodeInt(timestamp, "");
        params.add(new ChapterParam<String>("time", time));
        // The sign is the MD5 hex of app_code, time and app_key joined in that order. It is built
        // from the same time string that is sent.
        String sign = NovelActivityUtils.md5Hex((app_code + time + app_key).getBytes(), false);
        params.add(new ChapterParam<String>("sign", sign));
        params.add(new ChapterParam<String>("data", payload));
        return params;
    }

    @Override
    public ResponseParser getParser() {
        return null;
    }
}
