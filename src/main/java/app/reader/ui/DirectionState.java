package app.reader.ui;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import bridge.impl.NovelSdk;

/**
 * The tap zones of one paging direction ("right_to_left", "up" ...): a grid of zones, each naming
 * the action a single tap and a double tap run. Read from the asset tapzones/&lt;name&gt;.xml
 * (&lt;tapZones v="rows" h="columns"&gt; with &lt;zone x y action action2&gt;).
 */
public class DirectionState {

    /** The loaded maps by direction name. */
    public static final Map<String, DirectionState> instance = new HashMap<>();

    /** A zone count of the grid (rows or columns). */
    public static class Zones {
        public int count = 3;

        public void setZones(int count) {
            if (count > 0) {
                this.count = count;
            }
        }
    }

    public final String name;
    private final HashMap<ZonePoint, String> actionMap = new HashMap<>();
    private final HashMap<ZonePoint, String> secondActionMap = new HashMap<>();
    private final Zones verticalZones = new Zones();
    private final Zones horizontalZones = new Zones();

    public DirectionState(String name) {
        this.name = name;
        Context context = NovelSdk.getAppContext();
        if (context == null) {
            return;
        }
        try (InputStream in = context.getAssets().open("tapzones/" + name + ".xml")) {
            new ZoneTapBridge(this, null).read(in);
        } catch (Exception e) {
            // no zones for this direction: every tap is ignored
        }
    }

    public static HashMap<ZonePoint, String> getActionMap(DirectionState state) {
        return state.actionMap;
    }

    public static HashMap<ZonePoint, String> getSecondActionMap(DirectionState state) {
        return state.secondActionMap;
    }

    public static Zones getVerticalZones(DirectionState state) {
        return state.verticalZones;
    }

    public static Zones getHorizontalZones(DirectionState state) {
        return state.horizontalZones;
    }

    /** The action a zone runs (single tap when single, else double tap). */
    public static String createCommand(DirectionState state, ZonePoint point, boolean single, String action) {
        return action;
    }

    /**
     * The action of the tap at (x, y) on a page of width x height: the single-tap action (falling back
     * to the double-tap one when double taps are off), the single action only, or the double-tap action.
     * Null when the zone has none or the page has no size.
     */
    public String getTapZone(int x, int y, int width, int height, TapEvent tap) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        x = Math.max(0, Math.min(width - 1, x));
        y = Math.max(0, Math.min(height - 1, y));
        ZonePoint zone = new ZonePoint(x * horizontalZones.count / width, y * verticalZones.count / height);
        switch (tap) {
            case singleTap: {
                String action = actionMap.get(zone);
                return action != null ? action : secondActionMap.get(zone);
            }
            case singleNotDoubleTap:
                return actionMap.get(zone);
            case doubleTap:
                return secondActionMap.get(zone);
            default:
                return null;
        }
    }
}
