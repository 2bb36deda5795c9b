/*
 * Listens to the small remove-ad view on the book detail page, branching on the mode of the item's
 * extraInfo. Mode "2" is the TTS case. A click copies info into an ItemRecord, reports a TTS click
 * using the "fromaction" value parsed from the note JSON, and saves the record with PrefsWrapper
 * under "xiangqingye". A show reports a TTS show. In other modes, a click tracks
 * "detail_buyadfree" only when a buy label is present and then posts a DeferredTask. A show always
 * tracks "detail_adfree".
 */
package app.novel.core.bookdetail.button.click;



import bookdetail.click.DeferredTask;
import bookdetail.click.RemoveAdListener;
import app.novel.ad.view.tracking.event.TrackingEvent;
import app.novel.util.NovelUtils;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;

import org.json.JSONObject;

import app.model.data.ItemGroup;
import sdk.reader.novel.lib.model.data.detail.ItemInfo;
import app.model.data.ItemRecord;
import sdk.reader.novel.lib.model.prefs.store.wrapper.PrefsWrapper;
import ad.reward.MultiRoleManager;

public class BackgroundColorUpdater implements NovelBookDetailRemoveAdViewSmall.RemoveAdListener {

    public void onClick(ItemGroup item) {
        // This uses the same click throttle as the other detail buttons, so a rejected click does
        // nothing.
        if (NovelUtils.isTooFrequent(500L)) {
            return;
        }

        // The mode "2" branch returns even when info is null, so such items never reach the
        // buy-label path.
        if (item != null && item.extraInfo != null && "2".equals(item.extraInfo.mode)) {
            if (item.info != null) {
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
                // Narrowing to int wraps priorities outside int range.
                itemRecord.pageCount = (int) app.novel.util.NovelUtils.parseLongSafe(baseInfo.priority);
                String summary = baseInfo.summary;
                String tag = baseInfo.tag;
                itemRecord.note = baseInfo.note;
                itemRecord.attachment = baseInfo.attachment;

                // A missing or malformed note makes the JSONObject constructor throw. That is
                // caught here, so the save below still runs, just without a TTS report.
                try {
                    String noteStr = itemRecord.note;
                    JSONObject jsonObject = new JSONObject(noteStr);
                    // optString yields an empty string when "fromaction" is absent, so the report
                    // still fires.
                    String fromAction = jsonObject.optString("fromaction");
                    MultiRoleManager.TtsReporter.getInstance().reportDetailTtsClick(fromAction, itemRecord.path);
                } catch (Exception e) {
                }

                PrefsWrapper.save(itemRecord, "xiangqingye");
            }
            return;
        }

        if (item != null && item.extraInfo != null && !TextUtils.isEmpty(item.extraInfo.buyLabel)) {
            final ItemInfo extraInfo = item.extraInfo;
            TrackingEvent.trackEvent(extraInfo.summary,
                    "click",
                    "detail",
                    "detail_buyadfree",
                    item.itemId,
                    extraInfo.path,
                    item.bookTitle,
                    item.position);
            // new Handler() binds to the current thread's Looper, so DeferredTask runs only after
            // this click callback has returned.
            new Handler().post(new DeferredTask(this));
        }
    }

    public void onShow(ItemGroup item) {
        if (item != null && item.extraInfo != null) {
            ItemInfo extraInfo = item.extraInfo;
            if (extraInfo != null && "2".equals(extraInfo.mode)) {
                try {
                    // The note is read from item.info, not extraInfo. A null info throws inside
                    // the try and is swallowed, so no report is sent.
                    String jsonExtra = item.info.note;
                    JSONObject jsonObject = new JSONObject(jsonExtra);
                    String fromAction = jsonObject.optString("fromaction");
                    MultiRoleManager.TtsReporter.getInstance().reportDetailTtsShow(fromAction, item.info.path);
                } catch (Exception e) {

                }
            } else {
                // Any mode other than "2", including null, reports the show without the buy-label
                // check that onClick applies.
                ItemInfo extraInfo2 = item.extraInfo;
                TrackingEvent.trackEvent(extraInfo2.summary,
                        "show",
                        "detail",
                        "detail_adfree",
                        item.itemId,
                        extraInfo2.path,
                        item.bookTitle,
                        item.position);
            }
        }
    }


}
