package app.settings2;

import android.content.SharedPreferences;

import app.reader.data2.page.PageTurnMode;
import app.reader.ui.page.settings.PageTurnGesture;

/**
 * The reading view's paging settings, kept in the reader's preferences: pages follow right to
 * left (or down), the page-turn mode, the drag distance that starts a turn, how fingers turn pages
 * and the tap zone map ("" = the one of the paging direction).
 */
public class ViewSettings {

    /** A yes/no setting. */
    public static class Flag {
        private final SharedPreferences prefs;
        private final String key;
        private final boolean defaultValue;

        Flag(SharedPreferences prefs, String key, boolean defaultValue) {
            this.prefs = prefs;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public boolean getValue() {
            return prefs.getBoolean(key, defaultValue);
        }

        public boolean isEnabled() {
            return getValue();
        }

        public void setValue(boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /** A number setting. */
    public static class Number {
        private final SharedPreferences prefs;
        private final String key;
        private final int defaultValue;

        Number(SharedPreferences prefs, String key, int defaultValue) {
            this.prefs = prefs;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public int getValue() {
            return prefs.getInt(key, defaultValue);
        }
    }

    /** A text setting. */
    public static class Text {
        private final SharedPreferences prefs;
        private final String key;

        Text(SharedPreferences prefs, String key) {
            this.prefs = prefs;
            this.key = key;
        }

        public String getOptionValue() {
            return prefs.getString(key, "");
        }
    }

    /** The page-turn mode (kept by PageTurnMode.current and its preference). */
    public static class TurnMode {
        public PageTurnMode getValue() {
            return PageTurnMode.current;
        }
    }

    /** How fingers turn pages. */
    public static class Gesture {
        private final SharedPreferences prefs;

        Gesture(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public PageTurnGesture getValue() {
            try {
                return PageTurnGesture.valueOf(prefs.getString("pageTurnGesture", PageTurnGesture.byTapAndFlick.name()));
            } catch (IllegalArgumentException e) {
                return PageTurnGesture.byTapAndFlick;
            }
        }
    }

    public final Flag rightToLeftSetting;
    /** Paging across the screen (the same setting as rightToLeftSetting). */
    public final Flag horizontal;
    public final TurnMode pageColorSetting = new TurnMode();
    /** Drag distance in pixels before a finger drag turns the page. */
    public final Number screenWidth;
    public final Gesture tapModeSetting;
    public final Text directionSetting;

    public ViewSettings(SharedPreferences prefs) {
        rightToLeftSetting = new Flag(prefs, "rightToLeft", true);
        horizontal = rightToLeftSetting;
        screenWidth = new Number(prefs, "dragThreshold", 16);
        tapModeSetting = new Gesture(prefs);
        directionSetting = new Text(prefs, "tapZoneMap");
    }
}
