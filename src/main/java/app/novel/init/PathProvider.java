package app.novel.init;

import com.baidu.searchbox.novel.sdk.NovelSdk;

import app.base.AppUtils2;

public class PathProvider {
    /**
     * Returns the same directory whatever file is passed.
     */
    public String getStoragePath(String file) {
        return AppUtils2.getAppContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath();
    }

    public PathProvider(NovelSdk owner) {
    }
}
