/*
 * Holds a title and URL pair and renders it as a JSON object string, returning an empty string if
 * building the JSON throws.
 */
package app.novel.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadContext {
    public String title;
    public String url;

    @Override
    public String toString() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("title", title);
            obj.put("url", url);
            return obj.toString();
        } catch (JSONException e) {
            return "";
        }
    }


}
