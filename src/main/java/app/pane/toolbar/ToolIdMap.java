package app.pane.toolbar;

import java.util.HashMap;

/**
 * The tool ids an intent may name (as text) with the icon ids of the comment bar they stand for: the
 * icons an intent can show or hide (the ones hideAllIcons hides: 7, 8, 9, 10, 13, 23).
 */
public class ToolIdMap extends HashMap<String, Integer> {

    public ToolIdMap() {
        for (int id : new int[]{7, 8, 9, 10, 13, 23}) {
            put(String.valueOf(id), id);
        }
    }
}
