package com.hz.wzsdk.common.utils.analyze;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hz.sdk.core.TaskExecutor;

import java.io.InputStream;
import java.net.URL;

/**
 * Reads the QR code in an image given by file path or http(s) url; the result comes on the main
 * thread.
 */
public class AnalyzeBitmapUtil {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void analyzeBitmap(String pathOrUrl, AnalyzeCallback callback) {
        TaskExecutor.getInstance().execute(() -> {
            Bitmap bitmap = null;
            String text = null;
            try {
                if (pathOrUrl.startsWith("http")) {
                    try (InputStream in = new URL(pathOrUrl).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(pathOrUrl);
                }
                if (bitmap != null) {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    int[] pixels = new int[w * h];
                    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                    Result result = new QRCodeReader().decode(new BinaryBitmap(
                            new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
                    text = result.getText();
                }
            } catch (Exception ignored) {
                text = null;
            }
            final Bitmap image = bitmap;
            final String content = text;
            main.post(() -> {
                if (content == null) {
                    callback.onAnalyzeFailed();
                } else {
                    callback.onAnalyzeSuccess(image, content);
                }
            });
        });
    }
}
