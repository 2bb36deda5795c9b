package app.readflow;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.utils.ResultListener;

/**
 * Handles the readtimesync result. Any result other than status "1", and execute, clear the
 * uploading flag.
 */
public class CouponReminderCallback implements ResultListener {
	public final ReadFlowManager manager;

	@Override
	public void onResult(Object data) {
		ReadFlowRecord2 record = (ReadFlowRecord2) data;
		if (record != null && TextUtils.equals(record.readDate, "1")) {
			ReadFlowManager.applyCouponInfo(manager, record);
			ReadFlowManager.setFlowTag(manager, record.readTag);

			// The counters are reset only after the coupon info and flow tag are stored.
			manager.resetTotalReadCounter();
			ReaderTtsHolder.getInstance().reset();
			ReadFlowManager.scheduleCouponTask();
			manager.refreshCouponState();
			if (ReadFlowManager.isSundayAfternoon) {
				// Clearing the flag before the launch means one set of the flag opens the guide
				// once.
				ReadFlowManager.isSundayAfternoon = false;
				Intent guideIntent = new Intent(ReadFlowManager.getContext(manager), NovelFloatGuideActivity.class);
				guideIntent.putExtra("guide_type", "coupon_reminder");
				// "extra" is added only when the current task has extraJson.
				if (ReadFlowManager.getCurrentTask(manager) != null && ReadFlowManager.getCurrentTask(manager).extraJson != null) {
					guideIntent.putExtra("extra", ReadFlowManager.getCurrentTask(manager).extraJson.toString());

				}
				// NEW_TASK lets the start work from the manager's context even when it is not an
				// Activity.
				guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ReadFlowManager.getContext(manager).startActivity(guideIntent);
			}
		} else {
			ReadFlowManager.uploading = false;
		}
	}

	public CouponReminderCallback(ReadFlowManager manager) {
		this.manager = manager;
	}

	@Override
	public void execute() {
		ReadFlowManager.uploading = false;
	}
}
