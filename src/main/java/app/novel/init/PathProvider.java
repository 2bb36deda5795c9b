package app.novel.init;

import com.baidu.searchbox.PS4QlMu106PS4QlMu7a9u106.NCJhUlu100NCJhUlu739u100.NCJhUlu100NCJhUlu739u100;

import app.base.AppUtils2;

public class PathProvider {
    /**
     * Returns the same directory whatever file is passed.
     */
    public String getStoragePath(String file) {
        return AppUtils2.getAppContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath();
    }

    public PathProvider(NCJhUlu100NCJhUlu739u100 owner) {
    }
}
