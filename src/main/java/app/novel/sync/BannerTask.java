/*
 * A network task named "piratedbaradbanner" that sends the banner payload as its "data" parameter.
 * It adds a "trace_log" parameter when NovelUtils.buildCacheKey returns a non-empty string. It
 * takes the first JSON object of the response list as its result and acts as its own parser.
 */
package app.novel.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.util.NovelUtils;
import app.novel.ad.BannerData;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

public class BannerTask extends NovelBaseTask<JSONObject> implements ResponseParser {
  /**
   * Starts from BannerData's default payload and is read each time createParams runs.
   */
  public String data = BannerData.getDefaultData();

  public BannerTask(String source) {
    super("piratedbaradbanner", ErrorCodes.ERROR_CODE_1307);

  }

  @Override
  public Object parse(ApiRequest request, ApiResponse response) {
    if (request == null || response == null) return null;
    List<JSONObject> list = response.list;
    // A missing or empty list gives null, and any elements after the first are ignored.
    if (list != null && list.size() > 0) return list.get(0);
    return null;
  }

  @Override
  public ResponseParser<JSONObject> getParser() {
    return this;
  }

  @Override
  public List<ChapterParam<?>> createParams() {
    List<ChapterParam<?>> chapterParams = new ArrayList<>(2);
    ChapterParam<String> chapterParam = new ChapterParam<>("data", data);
    chapterParams.add(chapterParam);
    if (!TextUtils.isEmpty(NovelUtils.buildCacheKey())) {
      ChapterParam<String> chapterParam2 = new ChapterParam<>("trace_log", NovelUtils.buildCacheKey());
      chapterParams.add(chapterParam2);
    }
    return chapterParams;
  }
}
