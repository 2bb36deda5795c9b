/*
 * Handles a tap on the bottom button of the coupon read-flow view. It first closes the reader's
 * dialogs when a bookmark is present, then passes the record's accumulated seconds to the TTS
 * holder. It tracks the operation only when an id was given, and always reports an ad click and a
 * settings event.
 */
package app.readflow;

import app.reader.data2.ReaderManager;
import app.novel.reader.NovelAdHelper;

import com.baidu.searchbox.story.readflow.NovelReadActrivityView;
import com.baidu.searchbox.story.readflow.ReadFlowForCouponViewManager;

import app.novel.util.NovelUtils;
import bridge.impl.NovelSdk;

public class CheckinCouponClickListener implements NovelReadActrivityView.OnBottomClickListener {

    public CheckinCouponClickListener(ReadFlowForCouponViewManager couponViewManager, ReadFlowRecord record, String url) {
        this.couponViewManager = couponViewManager;
        this.record = record;
        // The url argument is kept as the operation id and may be null, in which case the click is
        // not tracked through NovelSdk.
        this.operateId = url;
    }

    public final ReadFlowForCouponViewManager couponViewManager;
    public final ReadFlowRecord record;
    public final String operateId;

    @Override
    public void onBottomClick() {
        if (ReaderManager.getInstance(couponViewManager.context).hasBookmark()) {
            ReaderManager.getInstance(couponViewManager.context).dismissDialogs();
        }
        ReaderTtsHolder.getInstance().updateReadTime(false, record.totalSeconds);
        if (operateId != null) {
            NovelSdk.getInstance().trackOperate(couponViewManager.context, operateId, true);
        }
        NovelAdHelper.reportReadPageAd("click", "checkin_operate", "");
        NovelUtils.sendEvent("reader_setting", "operation");
    }
}
