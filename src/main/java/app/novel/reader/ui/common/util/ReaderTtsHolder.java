/*
 * Static measurement helpers for reader text. dp values convert with display metrics that are
 * cached lazily in a static field. Text width and height come from a new Paint set to the view's
 * text size, and a null view or empty text measures as zero. Screen metrics are captured when the
 * class loads, so NovelSdk must already have a context by then.
 */
package app.novel.reader.ui.common.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import bridge.impl.NovelSdk;

public abstract class ReaderTtsHolder {

    public static DisplayMetrics displayMetrics;


    public static final DisplayMetrics screenMetrics = NovelSdk.getContext()
            .getResources().getDisplayMetrics();

    static {
        float density = screenMetrics.density;
    }



    public static int dpToPx(Context mContext, float dpValue) {
        Context context = NovelSdk.getContext();
        if (displayMetrics == null) {
            Context anotherCtx = NovelSdk.getContext();
            if (anotherCtx != null) {
                context = anotherCtx;
            }
            if (context != null) {
                displayMetrics = context.getResources().getDisplayMetrics();
            }
        }
        // This conversion truncates rather than rounds: 10dp at density 2.75 gives 27.
        return (int) (dpValue * (displayMetrics != null ? displayMetrics.density : 0));
    }


    public static int getTextWidth(TextView textView) {
        if (textView == null) return 0;

        int width;
        Paint paint = new Paint();

        paint.setTextSize(textView.getTextSize());
        if (textView.getText() == null || TextUtils.isEmpty(textView.getText())) {
            width = 0;
        } else {
            // Only the text size is copied to the Paint, so the width reflects that size alone.
            width = (int) paint.measureText(textView.getText().toString());
        }
        return width;
    }


    public static int getTextHeight(TextView textView) {
        if (textView == null) return 0;

        int height;
        Paint paint = new Paint();

        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        if (textView.getText() == null || TextUtils.isEmpty(textView.getText())) {
            height = 0;
        } else {
            // The ascent-to-descent span is rounded up, then 2 pixels are added: a span of 40.3
            // gives 43.
            height = (int) (Math.ceil(fm.descent - fm.ascent) + 2);
        }
        return height;
    }


}
