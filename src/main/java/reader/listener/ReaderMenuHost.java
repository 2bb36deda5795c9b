/*
 * Abstract menu host. Each constructor call overwrites the static mInstance, so the most recently
 * constructed subclass is the one reachable statically.
 */
package reader.listener;

import com.baidu.searchbox.reader.view.ReaderMenu;

public abstract class ReaderMenuHost {

    public static ReaderMenuHost mInstance;

    public ReaderMenuHost() {
        mInstance = this;
    }

    public abstract int getBrightnessLevel();

    public abstract void showChangeSrcView();

    public abstract void updateReaderMenu(ReaderMenu menu);

    public abstract void enableOfflineBtn();

    public abstract void finishActivity();
}
