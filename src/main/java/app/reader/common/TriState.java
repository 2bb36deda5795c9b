package app.reader.common;

/** A menu item's check state: unchecked, checked, or not a check item. */
public enum TriState {
    B3_FALSE, B3_TRUE, B3_UNDEFINED
}
