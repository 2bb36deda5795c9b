/*
 * One entry of a text page, written by toJson as an object with index, type and data, and a nested
 * text_pos object only when includeTextPos is set.
 */
package app.reader.control.model;

import org.json.JSONObject;

public class TextElement {

    public int index;
    public String type;
    public String data;
    // 是否包含 text_pos 字段
    public boolean includeTextPos;

    public TextPosition textPos;

    public TextElement() {
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("index", index);
            json.put("type", type);
            json.put("data", data);
            // A set flag with a null textPos throws here, and the catch turns that into a null
            // return.
            if (includeTextPos) {
                json.put("text_pos", textPos.toJson());
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
