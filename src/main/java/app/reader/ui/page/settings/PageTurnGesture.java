package app.reader.ui.page.settings;

/** How the finger turns pages: by tapping, by flicking, or both. */
public enum PageTurnGesture {
    byTap,
    byFlick,
    byTapAndFlick
}
