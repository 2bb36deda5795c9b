package app.browser.container.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The callbacks pages registered, by container type ("light_browser"); a container clears its type's list
 * when its page is released.
 */
public class ToolbarRegistry {

    public static HashMap<String, List<Object>> callbacks = new HashMap<>();

    public static synchronized List<Object> of(String type) {
        List<Object> list = callbacks.get(type);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(type, list);
        }
        return list;
    }
}
