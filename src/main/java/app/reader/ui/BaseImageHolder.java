/*
 * Abstract ChapterNode base declaring RGB_565 as the shared bitmap config constant.
 */
package app.reader.ui;

import android.graphics.Bitmap;

import app.reader.data2.ChapterNode;

public abstract class BaseImageHolder implements ChapterNode {
    public static final Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
}
