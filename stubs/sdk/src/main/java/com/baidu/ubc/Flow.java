// Stand-in for the Baidu UBC SDK's flow (a timed event): values and slots are kept, end() records it with the manager.
package com.baidu.ubc;

import java.util.LinkedHashMap;
import java.util.Map;

public class Flow {
    public final String id;
    public final int priority;
    public final long beginTime = System.currentTimeMillis();
    public String value;
    public boolean withDuration;
    public final Map<String, long[]> slots = new LinkedHashMap<>();
    public final Map<String, String> slotValues = new LinkedHashMap<>();
    public boolean ended;
    private final UBCManager manager;

    Flow(UBCManager manager, String id, int priority) {
        this.manager = manager;
        this.id = id;
        this.priority = priority;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue(Map<String, String> values) {
        this.value = values == null ? null : new org.json.JSONObject(values).toString();
    }

    public void setValueWithDuration(String value) {
        this.value = value;
        this.withDuration = true;
    }

    public void startSlot(String slot, Object value) {
        slots.put(slot, new long[]{System.currentTimeMillis(), 0});
        slotValues.put(slot, value == null ? null : value.toString());
    }

    public void endSlot(String slot) {
        long[] times = slots.get(slot);
        if (times != null) {
            times[1] = System.currentTimeMillis();
        }
    }

    /** Records a point event of the flow (id, now). */
    public void addEvent(String id) {
        long now = System.currentTimeMillis();
        slots.put(id, new long[]{now, now});
    }

    public void end() {
        if (!ended) {
            ended = true;
            manager.onEvent(id, value == null ? "" : value);
        }
    }
}
