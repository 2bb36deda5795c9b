// Stand-in for the Baidu UBC SDK's event service: keeps the events reported (no upload) for the host to read.
package com.baidu.ubc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UBCManager {
    /** Name under which the service is registered with the host's service registry. */
    public static final String SERVICE_REFERENCE = "ubc.UBCManager";

    private static final UBCManager INSTANCE = new UBCManager();

    private final List<String[]> events = Collections.synchronizedList(new ArrayList<String[]>());
    public DefaultConfig defaultConfig;

    public static UBCManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(String id, String value) {
        events.add(new String[]{id, value});
    }

    /** An event with its values as a map (recorded as their JSON). */
    public void onEvent(String id, java.util.Map<String, String> values) {
        onEvent(id, values == null ? "" : new org.json.JSONObject(values).toString());
    }

    public Flow beginFlow(String id) {
        return beginFlow(id, 0);
    }

    public Flow beginFlow(String id, int priority) {
        return new Flow(this, id, priority);
    }

    public void setDefaultConfig(DefaultConfig config) {
        this.defaultConfig = config;
    }

    /** The events reported so far, oldest first: {id, value}. */
    public List<String[]> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
