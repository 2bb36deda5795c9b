/*
 * Downloads an image on a background thread, decodes it to a Bitmap, writes it to the public DCIM
 * directory as PNG or JPEG, and broadcasts a media-scan request for the new file. doInBackground
 * picks the format from the URL ending and fetches the bytes through downloadBytes. saveToGallery
 * sets the saved flag after a normal write. onPostExecute shows a success or failure toast and, on
 * success, tries to open an external app's launcher activity with a scanner-shortcut extra. The
 * Context is held weakly so the task does not keep it alive.
 */
package com.velnevia.sdk.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
    private static final String TAG = "ImageDownloader";

    /**
     * Defaults to png; only URLs ending in exactly "jpg" switch it, so ".jpeg" and other endings
     * are saved as PNG.
     */
    private String format = "png";
    /**
     * doInBackground reads this flag to decide whether to return the bitmap or null.
     */
    private boolean saved = false;
    private WeakReference<Context> contextRef;

    public ImageDownloader(Context context) {
        contextRef = new WeakReference<>(context);
    }

    private void saveToGallery(Bitmap bitmap) {
        Context context = contextRef.get();
        // A collected Context or a null bitmap (decodeByteArray gives null for undecodable bytes)
        // leaves saved false, so the task reports failure.
        if (context == null || bitmap == null) {
            return;
        }

        String fileName;
        if ("png".equals(format)) {
            fileName = System.currentTimeMillis() + ".png";
        } else if ("jpg".equals(format)) {
            fileName = System.currentTimeMillis() + ".jpg";
        } else {
            fileName = System.currentTimeMillis() + ".png";
        }

        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), fileName);

        // Try-with-resources closes the stream even when writing fails; PNG is lossless and
        // ignores quality 100, while JPEG uses it as maximum quality.
        try (OutputStream outputStream = new FileOutputStream(file)) {
            if ("png".equals(format)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } else if ("jpg".equals(format)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
            outputStream.flush();


            // 使用广播扫描文件，刷新相册
            scanFile(context,file);
            // This line is reached only when compress, flush and the scan broadcast all return
            // normally.
            saved = true;

        } catch (IOException e) {
            Log.e(TAG, "Error saving image to gallery", e);
        }
    }

    private void scanFile(Context context, File file) {
        // The action string is the platform media-scanner scan-file action, with the new file
        // passed as a file Uri.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(new File(file.getPath()));
        intent.setData(contentUri);
        contextRef.get().sendBroadcast(intent);
    }
    
    private void openWeChatScanner() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Targets an explicit package and activity; if that app is not installed,
            // startActivity throws ActivityNotFoundException and a toast is shown instead.
            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK is needed because the held Context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextRef.get().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(contextRef.get(), "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    private byte[] downloadBytes(String urlString) throws IOException {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            // This is a plain GET with default settings; an HTTP error status of 400 or above
            // makes getInputStream throw an IOException, which propagates to doInBackground.
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            outputStream = new ByteArrayOutputStream();
            // Each read fills up to 4096 bytes, and only the bytesRead prefix is written, so the
            // last partial chunk is not padded.
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            return outputStream.toByteArray();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing InputStream", e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing ByteArrayOutputStream", e);
                }
            }
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first argument is used as the URL.
        String urlString = params[0];
        try {
            // The checks run in order and the second overrides the first: "a/b.jpg" sets jpg,
            // while "a/b.JPG" or "a/b.png?x=1" keeps the png default.
            if (urlString.endsWith("png")) {
                format = "png";
            }
            if (urlString.endsWith("jpg")) {
                format = "jpg";
            }
            byte[] byteArray = downloadBytes(urlString);
            // The array from downloadBytes is non-null; an empty or undecodable body makes
            // decodeByteArray return null, which saveToGallery treats as failure.
            if (byteArray != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                saveToGallery(bitmap);
                // Decoding and saving both run on the worker thread, and returning null tells
                // onPostExecute that the save failed.
                return saved ? bitmap : null;
            }
        } catch (IOException e) {
            Log.e(TAG, "Error downloading image from " + urlString, e);
        }
        return null;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the main thread. The result is non-null only when decoding and the file write
        // both succeeded.
        if (result != null) {
            Toast.makeText(contextRef.get(), "图片保存成功", Toast.LENGTH_SHORT).show();
            openWeChatScanner();
        } else {
            Toast.makeText(contextRef.get(), "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
