package app.stat.event;

import android.text.TextUtils;

import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.stat.bean.EventStat;

import api.EventRecordRequest;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects event statistics and sends them in batches ("/app/api/wz/event/record"). Events are held
 * until the next send; a failed send keeps them for the one after.
 */
public class EventStatReporter {
    private static final EventStatReporter INSTANCE = new EventStatReporter();

    private final List<EventStat> pending = new ArrayList<>();

    public static EventStatReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Queues an event, stamped with the time it was reported.
     */
    public synchronized void report(EventStat stat) {
        if (TextUtils.isEmpty(stat.eventTime)) {
            stat.eventTime = String.valueOf(System.currentTimeMillis());
        }
        pending.add(stat);
    }

    /**
     * Sends the queued events in one request.
     */
    public void recordStartTime() {
        List<EventStat> batch;
        synchronized (this) {
            if (pending.isEmpty()) return;
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        JSONArray array = new JSONArray();
        for (EventStat stat : batch) {
            array.put(JsonUtils2.toJsonObject(stat));
        }
        try {
            new EventRecordRequest(array.toString()).postRequest(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    SdkLogger.debugMessage("[EventStat] sent " + batch.size());
                }
            });
        } catch (Throwable t) {
            SdkLogger.errorThrowable("[EventStat] send failed", t);
            synchronized (this) {
                pending.addAll(0, batch);
            }
        }
    }
}
