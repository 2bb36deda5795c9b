package lib.lib.novel.common.ui.widget.iconfont.lib.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/** An icon drawn as a glyph of an icon font (from the app's assets), centred and filling the bounds. */
public class EncourageVideoData extends Drawable {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String iconFont = "";

    public EncourageVideoData(Context context) {
        this.context = context;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The font file under assets; a missing file leaves the default typeface. */
    public void setFontPath(String path) {
        if (path == null) {
            return;
        }
        try {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), path));
        } catch (RuntimeException e) {
            paint.setTypeface(Typeface.DEFAULT);
        }
        invalidateSelf();
    }

    public void setIconFont(String glyph) {
        this.iconFont = glyph == null ? "" : glyph;
        invalidateSelf();
    }

    public void setIconFontColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty() || iconFont.isEmpty()) {
            return;
        }
        paint.setTextSize(Math.min(b.width(), b.height()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = b.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(iconFont, b.exactCenterX(), y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
