/*
 * Receives the result of a read-time sync. When the reply marks a new cycle, it installs the
 * returned record as the current read flow, zeroes the total read time, resets the TTS holder,
 * schedules the coupon task and may open the reminder guide. A null or non-matching result, and
 * execute, clear the static sUpdating flag instead.
 */
package app.readflow;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.utils.ResultListener;

public class CouponReminderCallback implements ResultListener {
	public final ReadFlowManager manager;

	@Override
	public void onResult(Object data) {
		ReadTimeSyncRecord record = (ReadTimeSyncRecord) data;
		// readDate holds the reply's status field, so only a status of "1" triggers the reset.
		if (record != null && TextUtils.equals(record.readDate, "1")) {
			ReadFlowManager.setCurrentReadFlow2(manager, record);
			ReadFlowManager.setIdFormat(manager, record.readTag);

			ReadFlowManager.getTotalReadTime(manager).set(0);
			ReaderTtsHolder.getInstance().reset();
			ReadFlowManager.scheduleCouponTask();
			manager.refreshCurrentTask();
			// The static flag is cleared before launching, so the guide opens once until something
			// sets the flag again.
			if (ReadFlowManager.sSundayAfternoonReset) {
				ReadFlowManager.sSundayAfternoonReset = false;
				Intent guideIntent = new Intent(ReadFlowManager.getContext(manager), NovelFloatGuideActivity.class);
				guideIntent.putExtra("guide_type", "coupon_reminder");
				if (ReadFlowManager.getCurrentReadFlow(manager) != null && ReadFlowManager.getCurrentReadFlow(manager).extraJson != null) {
					guideIntent.putExtra("extra", ReadFlowManager.getCurrentReadFlow(manager).extraJson.toString());

				}
				// NEW_TASK lets the activity start from the manager's context even when that
				// context is not an Activity.
				guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ReadFlowManager.getContext(manager).startActivity(guideIntent);
			}
		} else {
			ReadFlowManager.sUpdating = false;
		}
	}

	public CouponReminderCallback(ReadFlowManager manager) {
		this.manager = manager;
	}

	@Override
	public void execute() {
		ReadFlowManager.sUpdating = false;
	}
}
