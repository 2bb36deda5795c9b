/*
 * Times named slots for duration actions. A request whose action is "duration" reads a key and
 * options from its "params" JSON. The sub-action "appear" starts that slot and "disappear" ends
 * it, on the shared flow when one is set and always in a local map. Each DurationSlot takes its
 * start time when it is created and its end time on its first stop, so the map keeps per-key
 * timings apart from the flow. Results go into record.result, and a false return carries status
 * 202 for a missing key, 301 for another action, or 302 for an unknown sub-action.
 */
package app.scheme.dispatch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.scheme.dispatch.SchemeConfig;
import app.scheme.dispatch.util.AsyncTasks;

import com.baidu.ubc.Flow;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import bridge.impl.AppContextHolder;

/**
 * Handles UBC duration actions: starts a flow slot on "appear" and ends it on "disappear".
 */
public class ConfigManager2 extends SchemeHandlerBase {

    public static final boolean isDebug = SchemeConfig.DEBUG;
    /**
     * Slots keyed by the "key" param in insertion order, so the first keys are the oldest; an
     * entry is added only on the first appear for a key.
     */
    public LinkedHashMap<String, DurationSlot> mSlots;
   public Flow flow;

    public ConfigManager2() {
        mSlots = new LinkedHashMap<String, DurationSlot>();
    }

    @Override
    public boolean processRequest(Context context, AdRecord record, EventSink fallbackHandler) {
        String action = record.getAction(false);
        if (isDebug) {
            Log.i("UBCDurationDispatcher", "invoke:" + record);
        }
        // Silent records are accepted without any slot work and without setting a result.
        if (record.silent) {
            return true;
        }
        if (TextUtils.equals(action, "duration")) {
            JSONObject dataJson = AppContextHolder.parseJson(record.getParam("params"));
            String slotId = dataJson.optString("key");
            String flowId = dataJson.optString("options");
            // An empty or absent key fails with status 202 before either sub-action is looked at.
            if (TextUtils.isEmpty(slotId)) {
                record.result = AsyncTasks.createResult(null, 202);
                return false;
            }
            switch (record.getAction(true)) {
                case "appear":
                    if (isDebug) {
                        Log.i("UBCDurationDispatcher", "appear");
                    }

                    // keep at most 50 slots, dropping the oldest ones
                    if (mSlots.size() > 50) {
                        // With 53 slots, keys.length - 50 is 3, so the three earliest inserted
                        // keys are removed; the check runs before the put below, so the map can
                        // reach 51 entries.
                        String[] keys = mSlots.keySet().toArray(new String[0]);
                        for (int i = 0; i < keys.length - 50; i++) {
                            mSlots.remove(keys[i]);
                        }
                    }
                    // Without a flow the slot is still tracked in mSlots, and only the debug log
                    // notes it.
                    if (flow != null) {
                        flow.startSlot(slotId, AppContextHolder.parseJson("" + flowId));
                    } else {
                        if (isDebug) {
                            Log.i("UBCDurationDispatcher", "UBCDurationDispatcher slog/flowid = null");
                        }
                    }
                    // A repeated appear for a key keeps the first DurationSlot and its start time,
                    // though startSlot is still called on the flow each time.
                    if (!mSlots.containsKey(slotId)) {
                        mSlots.put(slotId, new DurationSlot(this, slotId, flowId, false));
                    }
                    record.result = AsyncTasks.wrapResult(fallbackHandler, record, 0);
                    return true;
                case "disappear":
                    if (isDebug) {
                        Log.i("UBCDurationDispatcher", "disappear");
                    }
                    if (flow != null) {
                        flow.endSlot(slotId);
                    } else {
                        if (isDebug) {
                            Log.i("UBCDurationDispatcher", "UBCDurationDispatcher slog/flowid = null");
                        }
                    }
                    // A disappear for an unknown key still ends the flow slot and returns success.
                    if (mSlots.containsKey(slotId)) {
                        mSlots.get(slotId).stop(true);
                    }
                    record.result = AsyncTasks.wrapResult(fallbackHandler, record, 0);
                    return true;
                default:
                    if (isDebug) {
                        Log.i("UBCDurationDispatcher", "UBCDurationDispatcher  no specified action");
                    }
                    record.result = AsyncTasks.createResult(null, 302);
                    return false;
            }
        }
        record.result = AsyncTasks.createResult(null, 301);
        return false;
    }

    @Override
    public String getName() {
        return "dispatcher_not_first_level";
    }

    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String type) {
        return null;
    }

    /** One timed slot: its key, flow options, start time and whether it has been stopped. */
    public static class DurationSlot {
        public final ConfigManager2 owner;
        public final String key;
        public final String options;
        public final long startTime = System.currentTimeMillis();
        public long endTime;
        public boolean stopped;

        public DurationSlot(ConfigManager2 owner, String key, String options, boolean stopped) {
            this.owner = owner;
            this.key = key;
            this.options = options;
            this.stopped = stopped;
        }

        /**
         * Only the first stop(true) sets endTime; later calls leave the recorded end alone, and
         * stop(false) does nothing.
         */
        public void stop(boolean stop) {
            if (stop && !stopped) {
                stopped = true;
                endTime = System.currentTimeMillis();
            }
        }

        public long getDuration() {
            // A running slot measures up to now; a slot started at 1000 and stopped at 4000 gives
            // 3000 ms.
            return (stopped ? endTime : System.currentTimeMillis()) - startTime;
        }
    }
}
