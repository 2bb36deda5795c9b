/*
 * Marks a range of text inside a group, chapter and section, and writes it as a JSON object with
 * short keys.
 */
package app.reader.control.model;

import org.json.JSONObject;

public class TextPosition {

    public String groupId;
    public String chapterId;
    public int sectionId;
    public int rangeLength;
    public int rangeStart;

    public TextPosition() {
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("gid", groupId);
            json.put("cid", chapterId);
            json.put("sid", sectionId);
            // These are flat keys that contain a dot, not a nested range object.
            json.put("range.len", rangeLength);
            json.put("range.loc", rangeStart);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
