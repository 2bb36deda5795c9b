package app.reader.menu;

/** Whether the view over the page shows. */
public enum VisibilityState {
    Show, Hide
}
