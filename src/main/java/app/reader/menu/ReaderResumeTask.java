package app.reader.menu;

import org.geometerplus.android.fbreader.FBReader;

public final class ReaderResumeTask implements Runnable {
    public final FBReader reader;

    public ReaderResumeTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // Both calls run only when the reader exists and r53ntǨr53nt॔Ǩ() returns true, and they
        // run in this order.
        if (this.reader != null && this.reader.r53ntǨr53nt॔Ǩ()) {
            this.reader.eLiQ6ƣeLiQ6ƞƣ();
            this.reader.VLXZƊVLXZ̄Ɗ();
        }
    }
}
