package app.update;

import app.novel.reader.NovelPrefs;
import app.novel.sync.AdTaskHolder;
import app.novel.util.NovelUtils;

public final class EmptyFlagCallback implements AdTaskHolder.ResultListener {
    public final boolean value;

    public EmptyFlagCallback(boolean value) {
        this.value = value;
    }


    /**
     * param must be a NovelPrefs or the cast throws. The flag is forwarded as given; execute does
     * nothing.
     */
    @Override
    public void onResult(Object param) {
        NovelPrefs novelPrefs = (NovelPrefs) param;
        NovelUtils.syncBookShelf(novelPrefs, value);
    }

    @Override
    public void execute() {

    }
}
