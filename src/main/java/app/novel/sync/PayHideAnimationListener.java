package app.novel.sync;

import org.json.JSONObject;

/**
 * Converts one response JSON object into T.
 */
public interface PayHideAnimationListener<T> {
    /**
     * Parses response data and returns it.
     */
    T parse(JSONObject response);
}
