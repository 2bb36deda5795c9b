/*
 * Holds a task record (id, cuid, a list of activity strings and a duration) and converts it to and
 * from a JSON object with the keys taskId, cuid, activities and duration. Parsing uses opt
 * getters, so missing keys get default values. A JSONException is printed, and the partly filled
 * object is returned. toString lists every field except cuid.
 */
package com.drabevia.sdk.mduisdk.anim;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskCache {

    private String taskId;//任务id
    private ArrayList<String> activities;
    private long duration;
    private String cuid;

    /**
     * Malformed JSON text fails in the JSONObject constructor, leaving every field unset, with
     * activities null and duration 0. Each activities element is cast to String, so any other
     * element type throws ClassCastException, which this catch does not handle.
     */
    public static TaskCache fromJson(String json) {
        TaskCache task = new TaskCache();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            task.setCuid(jsonObject.optString("cuid"));
            task.setTaskId(jsonObject.optString("taskId"));
            task.setDuration(jsonObject.optLong("duration"));
            ArrayList<String> activities = new ArrayList<>();
            JSONArray activitiesJSONArray = jsonObject.optJSONArray("activities");
            if (activitiesJSONArray != null) {
                for (int i = 0; i < activitiesJSONArray.length(); i++) {
                    activities.add((String) activitiesJSONArray.get(i));
                }
            }
            task.setActivities(activities);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return task;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    /**
     * org.json drops a key whose value is null, so a null taskId or cuid is left out of the
     * output. If a put fails, the fallback returns the keys added before the failure.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", duration);
            jsonObject.put("activities", new JSONArray(activities));
            jsonObject.put("taskId", taskId);
            jsonObject.put("cuid", cuid);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();

    }

    /**
     * The list is stored as given, not copied.
     */
    public void setActivities(ArrayList<String> activities) {
        this.activities = activities;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<String> getActivities() {
        return activities;
    }

    public long getDuration() {
        return duration;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "TaskCacheBean{" +
                "duration=" + duration +
                ", activities=" + activities +
                ", taskId='" + taskId + '\'' +
                '}';
    }
}
