/*
 * Builds the fallback background. It draws a color resource into a bitmap at the resource's
 * intrinsic size, shrinks it to an eighth, blurs it, and stores it on the view as the default
 * drawable. It then queues a RefreshBlurRunnable that fades the view to that default. The default
 * must be stored before the refresh is queued, because the refresh reads it back through
 * getDefaultDrawable.
 */
package tts.blur;

import app.novel.ad.view.tracking.event.TaskExecutor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;
import com.example.novelaarmerge.R;

public class BlurDefaultRunnable implements Runnable
{

    public final BlurSimpleDraweeView view;

    public BlurDefaultRunnable(BlurSimpleDraweeView view) {
        this.view = view;
    }

    // Renders the default color into a bitmap, blurs it and stores it as the view's default drawable.
    @Override
    public void run() {
        Drawable drawable = this.view.getResources().getDrawable(R.color.NC98);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size (0 or negative) yields no bitmap, so neither the
        // default drawable nor the refresh is set.
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            Bitmap.Config config;
            // -1 is PixelFormat.OPAQUE, so an opaque drawable needs no alpha channel and gets the
            // smaller RGB_565 format; any other opacity keeps ARGB_8888.
            if (drawable.getOpacity() == -1) {
                config = Bitmap.Config.RGB_565;
            } else {
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
            Canvas canvas = new Canvas(createBitmap);
            this.view.getContext();
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
            // This uses the same eighth-size rounding as BlurBitmapRunnable, so an 80x80 bitmap
            // becomes 10x10.
            Bitmap bitmap2 = Bitmap.createScaledBitmap(createBitmap, (int) Math.round(((double) intrinsicWidth) * 0.125d), (int) Math.round(((double) intrinsicHeight) * 0.125d), false);
            BlurSimpleDraweeView.setDefaultDrawable(this.view, new BitmapDrawable(this.view.getResources(), StackBlur.blur(bitmap2, 50, true)));
            TaskExecutor.execute(new RefreshBlurRunnable(this));
        }
    }
}
