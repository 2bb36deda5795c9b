package com.hz.wzsdk.common.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Images: decoding (base64, url) and saving to files or the gallery.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The image of a base64 text (with or without a "data:...;base64," prefix), or null.
     */
    public static Bitmap getBase64ToBitmap(String base64) {
        try {
            String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Downloads and decodes an image (blocking; call off the main thread), or null.
     */
    public static Bitmap getBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The file path behind a content uri picked from the gallery, or null.
     */
    public static String getFileAbsolutePath(Activity activity, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    /**
     * Adds the image to the gallery as a JPEG; false on failure.
     */
    public static boolean saveFile(Context context, Bitmap bitmap) {
        if (bitmap == null) return false;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return false;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean saveFile(Activity activity, Bitmap bitmap) {
        return saveFile((Context) activity, bitmap);
    }

    private static String saveToDir(Bitmap bitmap, Bitmap.CompressFormat format, String ext) {
        if (bitmap == null) return null;
        File file = new File(FilePathUtils.getTaskImagePath(), "img_" + System.currentTimeMillis() + ext);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves the image as a PNG file in the app's image folder; the path, or null.
     */
    public static String saveFilePng(Context context, Bitmap bitmap) {
        return saveToDir(bitmap, Bitmap.CompressFormat.PNG, ".png");
    }

    /**
     * Saves the image as a JPEG file in the app's image folder; the path, or null.
     */
    public static String saveBitmapFile(Context context, Bitmap bitmap) {
        return saveToDir(bitmap, Bitmap.CompressFormat.JPEG, ".jpg");
    }
}
