/*
 * Result listener for a cloud bookshelf sync. On success it logs the received data, merges a
 * non-empty book list into the local shelf, and then reports an ad event with loading code 0;
 * execute reports the same kind of event with code 1001. Both reports go to the ad source and
 * config given at construction.
 */
package app.discovery.novel.listener;

import java.util.List;

import org.json.JSONObject;

import app.encoding.util.Utils;
import app.ads.adapter.AdSource;
import app.ads.adapter.model.AdResponse;
import app.novel.ad.view.tracking.event.AdEventReporter;
import app.novel.model.OnlineBookInfo;
import app.novel.model.VideoConfigData;
import app.novel.sync.AdTaskHolder;
import app.novel.sync.BookShelfSync;

public class NovelSyncCallback implements AdTaskHolder.ResultListener {
    public final AdSource adSource;
    public final AdResponse config;

    public NovelSyncCallback(NovelJsBridge host, AdSource adSource, AdResponse config) {
        this.adSource = adSource;
        this.config = config;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to VideoConfigData; a null result skips the log and the merge, but
        // the report below still runs.
        VideoConfigData configData = (VideoConfigData) result;

        if (configData != null) {
            List<OnlineBookInfo> items = configData.bookList;
            if (items != null && items.size() > 0) {
                NovelLogger.logDebugWithTag(
                    "NovelCloudSync",
                    Utils
                        .newBuilder("onSuccess")
                        .append(
                            configData.toString()
                        )
                        .toString()
                );
                // The list is read and checked again just before the merge, so an empty or null
                // list never reaches mergeBookShelfWithNewIds.
                List<OnlineBookInfo> items1 = configData.bookList;
                if (items1 != null && !items1.isEmpty()) {
                    BookShelfSync.mergeBookShelfWithNewIds(configData.bookList);
                }
            }
        }

        // Sent after the merge step whether or not any books were merged.
        JSONObject extra = AdEventReporter.loading(0);
        AdEventReporter.sendEvent(adSource, config, extra);
    }

    @Override
    public void execute() {
        // Reported without any merge; code 1001 is passed as is to the loading builder.
        JSONObject extra = AdEventReporter.loading(1001);
        AdEventReporter.sendEvent(adSource, config, extra);
    }
}
