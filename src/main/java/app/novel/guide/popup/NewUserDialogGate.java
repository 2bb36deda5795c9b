/*
 * Gates a new-user bonus dialog by how often it has already been shown today, keeping each show
 * time in a SharedPreferences file under a key that is the day index. shouldShowNewUserDialog
 * first checks a ten-second throttle, then reads today's timestamps and refuses if the newest is
 * under a minute old or three are already stored. recordShow adds the current time to the same
 * day's set, so it must be called after each display for the limits to count. Earlier days' keys
 * stay in the file.
 */
package app.novel.guide.popup;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.novel.util.NovelUtils;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.discovery.novel.listener.AppLog;
import sdk.base.lib.config.NovelConfig;
import bridge.impl.NovelSdk;
import app.encoding.util.Utils;

public abstract class NewUserDialogGate extends NovelBaseTask<FloatGuideInfo> implements ResponseParser<FloatGuideInfo> {

    private static final String PREF_CLAIM_STATE = "novel_new_user_claim_state";
    public static long lastCheckTime = -1;
    private static final long THROTTLE_MS = 10 * 1000L;

    /**
     * True only while lastCheckTime is positive and under ten seconds old, so the default of -1
     * never throttles.
     */
    public static boolean isClaimCheckThrottled() {
        if (lastCheckTime > 0 && System.currentTimeMillis() - lastCheckTime < THROTTLE_MS) {
            return true;
        }

        NovelSdk.getContext().getSharedPreferences(PREF_CLAIM_STATE, Context.MODE_PRIVATE);
        NovelConfig.isEnabled();
        return false;
    }

    public static boolean shouldShowNewUserDialog() {
        if (isClaimCheckThrottled()) {
            return false;
        }
        int maxCount = 3;
        int interval = 60;

        SharedPreferences prefs = NovelSdk.getContext().getSharedPreferences("novel_new_user_show_up", Context.MODE_PRIVATE);

        // Holds today's show times as numbers and sorts them ascending, so the last element is the
        // most recent show.
        List<Long> mSkinList = new ArrayList<>();

        try {
            // Show times recorded for the current day
            Set<String> set = prefs.getStringSet(getTodayIndex() + "", new HashSet<String>());
            for (String v : set) {
                mSkinList.add(Long.valueOf(NovelUtils.parseLongSafe(v)));
            }

            Collections.sort(mSkinList);
        } catch (Exception e) {
            AppLog.logException(e);
        }
        if(mSkinList.size() > 0) {
            long lastTime = (Long) Utils.listFromEnd(mSkinList, 1);
            //间隔小于60s不显示
            if(System.currentTimeMillis() - lastTime < interval * 1000) {
                return false;
            }
        }

        // Example: with two shows today, the third is allowed once a minute has passed; with
        // three, every call returns false until the day index changes.
        if (mSkinList.size() >= maxCount) {
            return false;
        } else {
            return true;
        }

    }

    /** The new user's bonus guide was shown now (counted for today's limit and the 60 s gap). */
    public static void recordShow() {
        SharedPreferences prefs = NovelSdk.getContext().getSharedPreferences("novel_new_user_show_up", Context.MODE_PRIVATE);
        String today = String.valueOf(getTodayIndex());
        // Edits go into a new copy rather than the set that getStringSet returned, and the whole
        // set is written back.
        Set<String> shows = new HashSet<String>(prefs.getStringSet(today, new HashSet<String>()));
        shows.add(String.valueOf(System.currentTimeMillis()));
        prefs.edit().putStringSet(today, shows).apply();
    }

    /**
     * Counts days since the epoch in local time by adding the zone's raw offset before dividing by
     * 86,400,000 ms, so the index turns over at local midnight. Example: at +8 h, 20:00 UTC
     * already counts as the next day. The raw offset leaves out daylight saving.
     */
    public static long getTodayIndex() {
        long time = System.currentTimeMillis() + Calendar.getInstance().getTimeZone().getRawOffset();
        return time / 1000 / 60 / 60 / 24;
    }

    protected NewUserDialogGate() {
        super(null, 0);
    }
}
