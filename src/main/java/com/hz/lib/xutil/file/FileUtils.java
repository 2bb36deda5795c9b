package com.hz.lib.xutil.file;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.hz.lib.xutil.XUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * Saves the bitmap as a PNG under the app's files dir (task_image/fileName); null on failure.
     */
    public static File saveFastTaskImageBox(String fileName, Bitmap bitmap) {
        File dir = new File(XUtil.getContext().getExternalFilesDir(null) != null
                ? XUtil.getContext().getExternalFilesDir(null) : XUtil.getContext().getFilesDir(), "task_image");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The media store uri of an image file, inserting it when it is not known yet.
     */
    public static Uri getImageContentUri(String path) {
        Context context = XUtil.getContext();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
