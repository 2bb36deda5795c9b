/*
 * Resolves the novel storage directory under the app's external files. When getExternalFilesDir
 * returns null, it falls back to a folder of the same name under internal files.
 */
package app.novel.init;

import com.baidu.searchbox.novel.sdk.NovelSdk;

import java.io.File;

import app.base.AppUtils2;

public class PathProvider {
    public String getStoragePath(String file) {
        File dir = AppUtils2.getAppContext().getExternalFilesDir("com.baidu.searchbox.novel");
        if (dir == null) {
            dir = new File(AppUtils2.getAppContext().getFilesDir(), "com.baidu.searchbox.novel");
        }
        return dir.getPath();
    }

    public PathProvider(NovelSdk owner) {
    }
}
