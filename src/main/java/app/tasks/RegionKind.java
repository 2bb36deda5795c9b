package app.tasks;

/** What a selected text region is. */
public enum RegionKind {
    None, Word, Image, Hyperlink, Selection
}
