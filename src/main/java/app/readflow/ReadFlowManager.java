/*
 * Tracks reading sessions through one shared manager. startFlow opens a session and stamps its
 * start time. endFlow closes it, caps its seconds, adds them to a running total and writes pending
 * seconds to the database against the session start. uploadIfReachNext then checks that total
 * against the current record's duration thresholds, and the total is passed on to the countdown
 * manager. startUpload sends read time asynchronously, and the static sUpdating flag keeps uploads
 * from overlapping until onUploadFinished clears it. Static helpers read or set fields of a given
 * manager.
 */
package app.readflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.base.account.AccountHelper;
import app.base.AppUtils2;
import app.novel.sdk.common.util.LogDebug;
import app.novel.bookfree.BookShelfManager;
import app.novel.sdk.business.shelf.free.NovelFreeTimeManager;
import app.novel.sdk.common.util.coupon.ReadFlowReportTask;
import novel.newuser.task.NovelNewUserManager;
import app.novel.reader2.ReadTimeTaskManager;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.novel.utils.NovelActivityUtils;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.toast.ui.ToastHelper;
import bridge.impl.AppContextHolder;
import lib.core.runtime.concurrent.pool.executor.TaskExecutor;
import app.encoding.util.Utils;

public class ReadFlowManager {
    /**
     * Lazily created by getInstance; volatile so a thread that skips the lock sees a fully built
     * instance.
     */
    public static volatile ReadFlowManager sInstance;
    /**
     * Set by startUpload and cleared only in onUploadFinished; while it is true, startUpload
     * starts no new upload.
     */
    public static boolean sUpdating;
    /**
     * Set to true by uploadIfReachNext when a threshold is passed on day 7 at or after hour 12.
     */
    public static boolean sSundayAfternoonReset;
    public static long sTimeReadInSec;
    public static long sMaxTimeReadInSec;
    /**
     * Once true, refreshCurrentTask stops showing the coupon reset toast, so it appears at most
     * once while the class stays loaded.
     */
    public static boolean sIsReadCouponGiven;
    public ReadFlowRecord mCurrentReadFlow;
    public String mUserId;
    public boolean mHasFlowStarted;
    public long mReadStartTs;
    public boolean mIsRunning;
    public ReadTimeSyncRecord mCurrentReadFlow2;
    /**
     * Seconds not yet written to the database; endFlow falls back to it when given a non-positive
     * time, and each write path zeroes it after saving.
     */
    public long mPendingReadTime = 0;
    /**
     * Sum of the positive, capped session seconds since the last resetTotalReadCounter;
     * uploadIfReachNext adds it to the record's base seconds.
     */
    public AtomicLong mTotalReadTime = new AtomicLong(0);
    /**
     * When true, endFlow ignores a call with time -1 and leaves the session open; it is cleared
     * when a session is capped.
     */
    public boolean mAutoFinish = false;
    /**
     * Lower bound applied to the record's dayOfWeek in refreshCurrentTask.
     */
    public int mDayOfWeek = 0;
    public long mLastReadFlowSaveTs = 0;
    public Map<Integer, Integer> mReadTimeMap = new HashMap<>();
    /**
     * Parses the string from NovelActivityUtils.getCurrentDateStr; uploadIfReachNext builds its
     * own formatter with the same pattern.
     */
    public SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
    public boolean mNeedReset = false;
    public boolean mUseFile = true;
    public boolean mIsReadTask = false;
    public String mIdFormat = "0";

    public Context mContext = AppContextHolder.NovelSdk.getAppContext();

    static {
        boolean debug = AppContextHolder.NovelSdk.sDebug;
        sSundayAfternoonReset = false;
        // A 30-second and a 30-minute limit; of the two, only sMaxTimeReadInSec is read in this
        // class.
        sTimeReadInSec = 30;
        sMaxTimeReadInSec = 30 * 60;
        sIsReadCouponGiven = false;
    }

    /**
     * The first call constructs the manager; later calls return the same one.
     */
    public static synchronized ReadFlowManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadFlowManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadFlowManager();
                }
            }
        }
        return sInstance;
    }

    // Drops the cached secondary record whenever a user id is set.
    public ReadTimeSyncRecord getReadRecord() {
        new AccountHelper();
        new AccountHelper();
        if (!TextUtils.equals(mUserId, null)) {
            mCurrentReadFlow2 = null;
        }
        return mCurrentReadFlow2;
    }

    // Uploads the read time, at most once every five seconds.
    public synchronized void startUpload(long time) {
        // The window counts from the last upload that started, so a call 4999 ms after it returns
        // even if that upload has finished, and one at 5000 ms can go ahead.
        if (System.currentTimeMillis() - mLastReadFlowSaveTs < 5 * 1000) {
            return;
        }
        if (!sUpdating) {
            sUpdating = true;
            mLastReadFlowSaveTs = System.currentTimeMillis();
            // The task captures the user id as it is now; sUpdating stays true until
            // onUploadFinished runs.
            NovelBaseTask updateReadTask = new ReadFlowUploadTask(time, mUserId);
            updateReadTask.listener = new CouponReminderCallback(this);
            updateReadTask.executeAsync();
        }
    }

    /**
     * Returns at once when the reader flag is off. Activities "5" and "4" only record the start
     * and mark the flow as not started. Any other activity opens a session unless one is already
     * running.
     */
    public synchronized void startFlow(long lastReadFlow, boolean mAutoFinish, String activity) {
        if (!NovelCoreReaderManagerCallbackImpl.sReadFlowEnabled) {
            return;
        }

        // These are set even for activity "5" or "4", unless a session is already running.
        if (!mIsRunning) {
            // Guarded so that a repeated start during a running session keeps the first start time
            // and its pending seconds.
            mReadStartTs = lastReadFlow;
            mPendingReadTime = 0;
        }
        if (!TextUtils.equals(activity, "5") && !TextUtils.equals(activity, "4")) {
            if (!NovelCoreReaderManagerCallbackImpl.sReadFlowEnabled) {
                return;
            }
            if (mIsRunning) {
                return;
            }
            new AccountHelper();
            new AccountHelper();
            mUserId = null;
            NovelPrefs.ensureInitialized();
            mUseFile = true;
            // Loads the new-user read task state, storing default false flags first when no entry
            // exists.
            if (!TextUtils.isEmpty(mUserId)) {
                JSONObject json = NovelPrefs.getTaskInfo("pref_new_user", "read");
                try {
                    if (json == null) {
                        json = new JSONObject();
                        json.put("pref_json_read_task_done", false);
                        json.put("pref_json_read_task_sync", false);
                        NovelPrefs.saveTaskInfo("pref_new_user", "read", json, mUseFile);
                    }
                    // A missing key counts as not done.
                    mIsReadTask = json.optBoolean("pref_json_read_task_done", false);
                } catch (Exception e) {
                    Log.e("ReadFlowManager", Utils.newBuilder("get read task status error:")
                            .append(e.getMessage()).toString());
                }
            }

            System.currentTimeMillis();
            // Both flags must be set before endFlow will save anything; the mAutoFinish stored
            // here decides whether endFlow ignores -1.
            mHasFlowStarted = true;
            mIsRunning = true;
            this.mAutoFinish = mAutoFinish;

            if (mCurrentReadFlow == null) {
                AppUtils2.isEnabled();
            }

        } else {
            // If a session was already running, endFlow will clear mIsRunning and then return on
            // this flag without saving its time.
            mHasFlowStarted = false;

        }
    }

    public ReadFlowRecord refreshCurrentTask() {
        new AccountHelper();
        // Returns null without a user id, before any date parsing.
        if (mUserId == null) {
            return null;
        }

        boolean spBeenNotResetCoupons;
        try {
            // A reset is due only when setRefreshRequired(true) was called and the day number is
            // 1; a parse failure means no reset.
            boolean isFirstDayOfWeek = NovelActivityUtils.getDayOfWeek(
                    mSimpleDateFormat.parse(NovelActivityUtils.getCurrentDateStr())) == 1;
            spBeenNotResetCoupons = mNeedReset && isFirstDayOfWeek;
        } catch (Exception ex) {
            Log.e("ReadFlowManager", ex.getMessage());
            spBeenNotResetCoupons = false;
        }

        new AccountHelper();
        new AccountHelper();
        if (!TextUtils.equals(mUserId, null) || spBeenNotResetCoupons) {
            mCurrentReadFlow = null;
            AppUtils2.isEnabled();
            // The toast needs both a due reset and the static flag still false.
            if (spBeenNotResetCoupons && !sIsReadCouponGiven) {
                ToastHelper.makeText(mContext, R.string.coupon_reset_reminder)
                        .show(false);
                sIsReadCouponGiven = true;
            }
        }
        ReadFlowRecord record = mCurrentReadFlow;
        if (record != null) {
            try {
                // Keeps the larger day: record 3 with floor 5 gives 5, and record 6 with floor 5
                // stays 6.
                int current = record.dayOfWeek;
                int floor = mDayOfWeek;
                record.dayOfWeek = floor > current ? floor : current;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCurrentReadFlow;
    }

    // Saves the pending read time once the total passes the next reward step by two minutes.
    public final void uploadIfReachNext() {
        // Base is the sync record's seconds, or the record's total when that is zero, otherwise
        // the larger of the two. Example: base 500 plus 300 accumulated gives 800. A threshold of
        // 600 matches, since 500 < 600 and 800 >= 720. A threshold of 700 does not, since 800 <
        // 820.
        boolean reachNext = false;
        try {
            if (mCurrentReadFlow != null) {
                int readSeconds = mCurrentReadFlow.totalSeconds;
                int base = 0;
                if (mCurrentReadFlow2 != null) {
                    base = mCurrentReadFlow2.readSeconds;
                }
                base = base == 0 ? readSeconds : Math.max(base, readSeconds);
                long total = base + mTotalReadTime.longValue();
                JSONArray emotions = mCurrentReadFlow.durationArray;
                // Scans from the last threshold backwards and stops at the first match.
                for (int j = emotions.length() - 1; j >= 0; j--) {
                    JSONObject emotion = emotions.getJSONObject(j);
                    long time = emotion.getLong("readtime");
                    if (base < time && total >= time + 2 * 60) {
                        reachNext = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any JSON or null error leaves reachNext false, so nothing is saved or updated.
            e.printStackTrace();
        }
        if (reachNext) {
            long readTime = mPendingReadTime;
            if (readTime > 0) {
                LogDebug.logErrorWithTag("ReadFlowManager", "uploadIfReachNext新增时长写入数据库：" +
                        readTime);
                ReaderTtsHolder.getDatabase().saveReadTime(readTime, mReadStartTs);
                mPendingReadTime = 0;
            }
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                    Locale.getDefault());
            try {
                Date parse = simpleFormat.parse(NovelActivityUtils.getCurrentDateStr());
                boolean isSunday = NovelActivityUtils.getDayOfWeek(parse) == 7;
                    if (isSunday && parse.getHours() >= 12) {
                        sSundayAfternoonReset = true;
                    }
            } catch (Exception e) {
                LogDebug.logErrorWithTag("ReadFlowManager",Utils.newBuilder("parse error").append(e.getMessage()).toString());
            }
            // Runs whenever a threshold is passed, even when there were no pending seconds to
            // write.
            ReaderTtsHolder.getDatabase().updateState(false, 0);
        }
    }

    /**
     * Checks run in this order: no session running, then an ignored -1 under auto-finish, then a
     * flow marked not started (only this last one still closes the session). After that the time
     * is capped at 1800 (2000 becomes 1800), added to the total when positive, and saved.
     */
    public synchronized void endFlow(long readFlowTime, boolean saveIt) {
        // Read before the guards, so it is the pending value from when the call began.
        long readFlowFileTest = mPendingReadTime;
        if (!mIsRunning) {
            return;
        }
        if (mAutoFinish && readFlowTime == -1) {
            return;
        }
        mIsRunning = false;
        if (!mHasFlowStarted) {
            LogDebug.logDebugWithTag("ReadFlowManager", "endReadFlow" +
                    "marked invalid in start flow，return！");
            return;
        }
        if (readFlowTime > sMaxTimeReadInSec) {
            readFlowTime = sMaxTimeReadInSec;
            mAutoFinish = false;
        }
        mTotalReadTime.addAndGet(readFlowTime > 0 ? readFlowTime : 0);

        // Example: time 0 with 45 pending saves 45; time 120 saves 120 and ignores the pending
        // value.
        long readTime = readFlowTime > 0 ? readFlowTime : readFlowFileTest;

        if (readTime > 0) {
            LogDebug.logErrorWithTag("ReadFlowManager", "endFlow新增时长写入数据库：" + readTime);
            ReaderTtsHolder.getDatabase().saveReadTime(readTime, mReadStartTs);
            mPendingReadTime = 0;
        }

        if (saveIt) {
            if (mCurrentReadFlow != null) {
                int k = mCurrentReadFlow.totalSeconds;
            }
        }

        // Runs after addAndGet, so the threshold check already counts this session.
        uploadIfReachNext();

        // The countdown receives the running total, including this session.
        ReadTimeTaskManager.getInstance().scheduleCountdown(mTotalReadTime.longValue());
    }

    /** The reading task record is fetched again (with the weekly reset) on its next read. */
    public void setRefreshRequired(boolean required) {
        mNeedReset = required;
    }

    /**
     * Setters return the value they stored.
     */
    public static long setPendingReadTime(ReadFlowManager manager, long time) {
        manager.mPendingReadTime = time;
        return time;
    }

    public static String getUserId(ReadFlowManager manager) {
        return manager.mUserId;
    }

    public static ReadTimeSyncRecord setCurrentReadFlow2(ReadFlowManager manager, ReadTimeSyncRecord record) {
        manager.mCurrentReadFlow2 = record;
        return record;
    }

    public static AtomicLong getTotalReadTime(ReadFlowManager manager) {
        return manager.mTotalReadTime;
    }

    public static boolean hasFlowStarted(ReadFlowManager manager) {
        return manager.mHasFlowStarted;
    }

    public static String setIdFormat(ReadFlowManager manager, String idFormat) {
        manager.mIdFormat = idFormat;
        return idFormat;
    }

    public static boolean isRunning(ReadFlowManager manager) {
        return manager.mIsRunning;
    }

    public static long setReadStartTs(ReadFlowManager manager, long readStartTs) {
        manager.mReadStartTs = readStartTs;
        return readStartTs;
    }

    public static Context getContext(ReadFlowManager manager) {
        return manager.mContext;
    }

    public static long getPendingReadTime(ReadFlowManager manager) {
        return manager.mPendingReadTime;
    }

    public static ReadFlowRecord getCurrentReadFlow(ReadFlowManager manager) {
        return manager.mCurrentReadFlow;
    }

    public static void triggerUploadIfReachNext(ReadFlowManager manager) {
        manager.uploadIfReachNext();
    }

    /**
     * Reports mAutoFinish, which endFlow clears when it caps a session.
     */
    public static boolean isAllowOverflow(ReadFlowManager manager) {
        return manager.mAutoFinish;
    }

    public static boolean isReadTaskDone(ReadFlowManager manager) {
        return manager.mIsReadTask;
    }

    // Submits the coupon report task.
    public static void scheduleCouponTask() {
        // Hands a new report task to TaskExecutor and returns without waiting.
        TaskExecutor.submit(new ReadFlowReportTask());
    }

    public void onUploadFinished() {
        // Clearing the flag first lets the next startUpload go ahead once the five-second window
        // has passed; the default book id is then parsed to a long for the refresh.
        sUpdating = false;
        Context app = AppContextHolder.NovelSdk.getAppContext();
        String bookId = NovelUtils.getDefaultBookId();
        NovelFreeTimeManager.getInstance()
                .refreshBookInfo(app, NovelUtils.parseLongSafe(bookId), false);

    }

    public synchronized void addReadFlow(long readStartTs, long totalReadTime) {
        // Hands the sync work to TaskExecutor under the tag "addReadFlow", so this returns before
        // the sync is done.
        TaskExecutor.execute(new ReadFlowSyncTask(this, readStartTs, totalReadTime), "addReadFlow");
    }

    public void markReadTaskDone() {
        NovelPrefs.ensureInitialized();
        mUseFile = true;
        // Does nothing once the task is marked done. Without a user id, nothing is saved and the
        // flag stays false, so a later call tries again.
        if (!mIsReadTask) {
            try {
                JSONObject json = NovelPrefs.getTaskInfo("pref_new_user", "read");
                if (json == null) {
                    json = new JSONObject();
                }
                if (!TextUtils.isEmpty(mUserId)) {
                    json.put("pref_json_read_task_done", true);
                    json.put("pref_json_read_task_sync", false);
                    NovelPrefs.saveTaskInfo("pref_new_user", "read", json, mUseFile);
                    mIsReadTask = true;
                    NovelNewUserManager.getInstance().notifyTaskDone("read");
                }
            } catch (Exception e) {
                Log.e("ReadFlowManager", e.getMessage());
            }
        }
    }

    public void resetTotalReadCounter() {
        // Clears the total that uploadIfReachNext and the countdown read; pending seconds are not
        // touched.
        mTotalReadTime.set(0);
    }

    public void onScreenChanged(boolean isEnabled) {
    }
}
