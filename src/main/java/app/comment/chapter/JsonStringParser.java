/*
 * Turns each parsed JSON object back into its string form.
 */
package app.comment.chapter;

import org.json.JSONObject;

import app.novel.sdk.core.sync.JsonParser;

public final class JsonStringParser implements JsonParser {
    @Override
    public Object parse(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
