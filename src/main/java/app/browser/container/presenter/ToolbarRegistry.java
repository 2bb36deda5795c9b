package app.browser.container.presenter;

public class ToolbarRegistry {

    public static /*?*/Object callbacks; // GEN
}
