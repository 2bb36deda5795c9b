package app.browser.container.presenter;

import java.util.List;

/**
 * The callback list of one container type ("light_browser"), made when a container of that type starts.
 */
public class ActionTagHolder {

    public static List<Object> getInstance(String type) {
        return ToolbarRegistry.of(type);
    }
}
