package app.browser.container.presenter;

public class ToolbarServices {

    public static boolean drawableClickListener; // GEN
    public static /*?*/Object debug; // GEN
    public static /*?*/Object DEBUG; // GEN
    public static /*?*/Object defaultBridge() { // GEN
        return null;
    }
    public static /*?*/Object createRouteHandler() { // GEN
        return null;
    }
    public static /*?*/Object getInputView() { // GEN
        return null;
    }
    public static /*?*/Object getStatsLogger() { // GEN
        return null;
    }
    public static /*?*/Object getInputManager() { // GEN
        return null;
    }
}
