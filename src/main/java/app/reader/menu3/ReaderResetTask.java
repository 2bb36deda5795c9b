package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderResetTask implements Runnable {

    public final FBReader reader;

    public ReaderResetTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // Unlike ViewRefreshTask there is no null check, so this object must exist.
        FBReader.Bsu4NƲBsu4NޱƲ(this.reader).getFbReader();
        FBReader.Bsu4NƲBsu4NޱƲ(this.reader).buildBookmarkInfo();
    }
}
