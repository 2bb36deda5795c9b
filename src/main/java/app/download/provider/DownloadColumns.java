/*
 * Builds the content URI of the app's downloads provider from the package name when the class
 * loads, so the app context from AppUtils2 must already be available the first time this class is
 * touched.
 */
package app.download.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.base.AppUtils2;
import app.encoding.util.Utils;

public abstract class DownloadColumns implements BaseColumns {
    /**
     * The package name sits in the authority, followed by ".downloads", and the path is
     * my_downloads.
     */
    public static final Uri CONTENT_URI = Uri.parse(Utils.newBuilder("content://").append(AppUtils2.getAppContext().getPackageName()).append(".downloads/my_downloads").toString());

    static {
        Uri.parse(Utils.newBuilder("content://").append(AppUtils2.getAppContext().getPackageName()).append(".downloads/all_downloads").toString());
        String completedAction = AppUtils2.getAppContext().getPackageName() + ".intent.action.DOWNLOAD_COMPLETED";
        String clickedAction = AppUtils2.getAppContext().getPackageName() + ".intent.action.DOWNLOAD_NOTIFICATION_CLICKED";
    }
}
