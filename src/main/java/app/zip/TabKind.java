package app.zip;

import java.io.IOException;

/** A zip file that can't be read as such (truncated, or an entry that isn't there). */
public class TabKind extends IOException {

    public TabKind(String message) {
        super(message);
    }
}
