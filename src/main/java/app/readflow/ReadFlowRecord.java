/*
 * Holds a read-flow record's data as public mutable fields (theme style, timing values, keys and
 * JSON payloads) with no behaviour of its own.
 */
package app.readflow;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.model.ThemeStyle;

public abstract class ReadFlowRecord {
    public int userAccount;
    public ThemeStyle flowInfo;
    public int dayOfWeek;
    public String recordKey;
    public String cacheKey;
    public String startTime;
    public int totalSeconds;
    public JSONArray durationArray;
    public String tableName;
    public String segmentKey;
    public String pageLabel;
    public JSONObject extraJson;
}
