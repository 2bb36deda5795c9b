package app.update;

import app.novel.reader.NovelPrefs;
import app.novel.sync.AdTaskHolder;
import app.novel.util.NovelUtils;

public final class BooleanCallback implements AdTaskHolder.ResultListener {
    public final boolean value;

    public BooleanCallback(boolean value) {
        this.value = value;
    }



    /**
     * param must be a NovelPrefs or the cast throws. The stored flag is passed through unchanged.
     */
    @Override
    public void onResult(Object param) {
        NovelPrefs novelPrefs = (NovelPrefs) param;
        NovelUtils.syncBookShelf(novelPrefs, value);
    }

    /**
     * Does nothing; only onResult acts.
     */
    @Override
    public void execute() {

    }
}
