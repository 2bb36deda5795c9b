package app.tasks;

/** How a line changed since it was last laid out. */
public enum ChangeType {
    NoChange, Changed, Removed
}
