package app.reader.ui;

/** Marks the tap zone file reader as made by DirectionState only. */
public final class ZoneTapAccess {
    private ZoneTapAccess() {
    }
}
