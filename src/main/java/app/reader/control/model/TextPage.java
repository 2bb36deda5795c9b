/*
 * A page of text elements with its id, category, title and index, written by toJson as one JSON
 * string whose content array holds each element's object and whose context holds the UI options.
 */
package app.reader.control.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextPage {

    public String id;
    public String category;
    public String title;
    public int index;

    public List<TextElement> elements;
    public TtsUiOptions uiOptions = new TtsUiOptions(this);

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("category", category);
            json.put("title", title);
            json.put("index", index);

            List<TextElement> list = elements;
            JSONArray array = new JSONArray();
            // A null elements list gives an empty content array instead of failing.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    array.put(list.get(i).toJson());
                }
            }
            json.put("content", array);
            json.put("context", uiOptions.toJson());
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TtsUiOptions getUiOptions() {
        // uiOptions is public and may be set to null; the getter then builds a new default bound
        // to this page.
        if (uiOptions == null) {
            uiOptions = new TtsUiOptions(this);
        }
        return uiOptions;
    }
}
