/*
 * Preferences action, registered under "preferences". It resolves the SHOW_PREFERENCE intent to an
 * activity in the app's own package, makes the intent explicit, adds the current book's novel id
 * as "gid" when known, and starts it. When no activity in the package matches, or starting it
 * throws, an error toast is shown instead.
 */
package app.reader.menu3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

import app.image.ImageUtils2;
import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

public class SpUtils extends ReaderTtsHolder {
    public SpUtils(FBReader reader, ReadingController controller)
    {
        super(reader, controller);
    }

    @Override
    public void execute(Object... params) {
        if (readerRef == null || readerRef.get() == null) {
            return;
        }
        Intent intent = new Intent("com.baidu.searchbox.reader.action.SHOW_PREFERENCE");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context packageContext = readerRef.get().getActivity();
        String implicitIntentFilterClassPath = null;
        PackageManager packageManager = packageContext.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities whose filter includes the DEFAULT category, the
        // same category added to the intent above.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo == null) {
                continue;
            }
            ActivityInfo src = resolveInfo.activityInfo;
            if (null == src) {
                continue;
            }
            String packageName = src.packageName;
            // Matches from other packages are skipped, and the first activity in this package
            // wins.
            if (packageContext.getPackageName().equals(packageName)) {
                implicitIntentFilterClassPath = resolveInfo.activityInfo.name;
                break;
            }
        }
        boolean isSuccess = false;
        if (implicitIntentFilterClassPath != null) {
            // The resolved class name turns the intent into an explicit one, so only that activity
            // can receive it.
            intent.setClassName(readerRef.get().getActivity(), implicitIntentFilterClassPath);
            try {
                // The cast sits inside the try block. If the host instance is not a
                // ReadingController, the exception is caught and the error toast follows. Without
                // a controller or book the activity still starts, just without "gid".
                ReadingController controller = (ReadingController) ReaderHost.instance;
                if (controller != null) {
                    Book book = controller.book;
                    if (book != null) {
                        intent.putExtra("gid", book.getNovelId());
                    }
                }
                readerRef.get().getActivity().startActivity(intent);
                isSuccess = true;
            } catch (Exception e) {
                isSuccess = false;
            }
        }
        // This covers both a failed lookup, where no class path was found, and a start that threw.
        if (!isSuccess) {
            showPreferenceError();
        }
    }

    /**
     * Shows a fixed toast text on the reader's activity, and does nothing once the reader is gone.
     */
    public final void showPreferenceError() {
        if (readerRef == null || readerRef.get() == null) {
            return;
        }
        ImageUtils2.showToast(readerRef.get().getActivity(), "showPreferenceError");
    }
}
