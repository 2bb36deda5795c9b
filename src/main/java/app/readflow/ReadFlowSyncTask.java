/*
 * Adds one interval of reading to the manager's pending and total read times, then asks the
 * manager whether to upload and whether the read task is done. Nothing is counted unless the
 * manager is running and a flow has started.
 */
package app.readflow;

import android.text.TextUtils;

import app.novel.sdk.common.utils.DebugLogger;
import app.novel.reader2.ReadTimeTaskManager;

public class ReadFlowSyncTask implements Runnable
{
	public final long pendingFlow;
	public final long duration;
	public final ReadFlowManager syncBase;

	public ReadFlowSyncTask(ReadFlowManager manager, long pending, long dur)
	{
		syncBase = manager;
		pendingFlow = pending;
		duration = dur;
	}

	@Override
	public void run()
	{
		if (pendingFlow != 0L)
		{
			// 记录上报时间
			ReadFlowManager.setReadStartTs(syncBase, pendingFlow);
		}
		// A non-zero start timestamp is stored even when the run stops here.
		if (!ReadFlowManager.isRunning(syncBase) || !ReadFlowManager.hasFlowStarted(syncBase))
		{
			return;
		}
		// 如果不允许超过时间限制
		if (!ReadFlowManager.isAllowOverflow(syncBase))
		{
			// 累加时间
			ReadFlowManager.setPendingReadTime(syncBase, ReadFlowManager.getPendingReadTime(syncBase)
					+ (duration < ReadFlowManager.sTimeReadInSec ? duration : ReadFlowManager.sTimeReadInSec));
			DebugLogger.logErrorWithTag("ReadFlowManager", "addFlow内存中的时长："
					+ ReadFlowManager.getPendingReadTime(syncBase));
			ReadFlowManager.getTotalReadTime(syncBase).addAndGet(
					duration < ReadFlowManager.sTimeReadInSec ? duration : ReadFlowManager.sTimeReadInSec);
			DebugLogger.logErrorWithTag("ReadFlowManager", "addReadFlow新增时长："
					+ (duration < ReadFlowManager.sTimeReadInSec ? duration : ReadFlowManager.sTimeReadInSec));

			// 触发上报
			ReadFlowManager.triggerUploadIfReachNext(syncBase);

			// The read task is marked done once, when a user id is present and the total read time
			// is over 60.
			if (!TextUtils.isEmpty(ReadFlowManager.getUserId(syncBase))
					&& syncBase.mTotalReadTime.longValue() > 60
					&& !ReadFlowManager.isReadTaskDone(syncBase))
			{
				syncBase.markReadTaskDone();
			}
			ReadTimeTaskManager.getInstance().scheduleCountdown(syncBase.mTotalReadTime.longValue());
		}
	}
}
