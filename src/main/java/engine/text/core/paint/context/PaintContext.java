package engine.text.core.paint.context;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import app.reader.engine.view.animation.FlipEffect;
import app.reader.style.PageColor;

/**
 * Draws on a page: its background (a picture or a placeholder), text in the current style and
 * colours, the footer's title line and menu bar, and bitmaps. Measures text with the same paint.
 */
public class PaintContext {
    public final Canvas canvas;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;

    public PaintContext(Canvas canvas, int width, int height) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        textPaint.setTextSize(30f);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Text size (px) of what is drawn next; the spacing and style flags are kept as given. */
    public void setTextStyle(int size, int spacing, boolean bold, boolean italic, boolean underline, boolean strike) {
        if (size > 0) {
            textPaint.setTextSize(size);
        }
        textPaint.setFakeBoldText(bold);
        textPaint.setTextSkewX(italic ? -0.25f : 0f);
        textPaint.setUnderlineText(underline);
        textPaint.setStrikeThruText(strike);
    }

    public void setTextColor(PageColor color, int argb) {
        textPaint.setColor(color != null ? 0xFF000000 | color.value : argb);
    }

    public void setPaintColor(PageColor color, int argb) {
        fillPaint.setColor(color != null ? 0xFF000000 | color.value : argb);
    }

    /** Colour of text and fills. */
    public void applyColor(PageColor color, int value) {
        setTextColor(color, value);
        setPaintColor(color, value);
    }

    /** Colour of lines. */
    public void applyStroke(PageColor color, int value) {
        strokePaint.setColor(color != null ? 0xFF000000 | color.value : value);
    }

    public int measureText(String text) {
        return text == null ? 0 : (int) Math.ceil(textPaint.measureText(text));
    }

    public void drawText(int x, int y, String text) {
        if (canvas != null && text != null) {
            canvas.drawText(text, x, y, textPaint);
        }
    }

    public void drawBitmap(int x, int y, Bitmap bitmap) {
        if (canvas != null && bitmap != null) {
            canvas.drawBitmap(bitmap, x, y, null);
        }
    }

    /** The page background from a picture file, scaled over the page. */
    public void drawFile(ZLFile file, FlipEffect effect) {
        if (canvas == null || file == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new android.graphics.Rect(0, 0, width, height), null);
        }
    }

    /** The footer line drawn from a picture file. */
    public void drawFileFooter(ZLFile file, FlipEffect effect) {
        drawFile(file, effect);
    }

    /** The page background when there is no picture: the fill colour, with the text centred on it. */
    public void drawPlaceholder(String text) {
        if (canvas == null) {
            return;
        }
        canvas.drawRect(0, 0, width, height, fillPaint);
        if (text != null && text.length() > 0) {
            drawText((width - measureText(text)) / 2, height / 2, text);
        }
    }

    /** The book title on the top line. */
    public void drawTitle(String title) {
        if (title != null) {
            drawText((int) textPaint.getTextSize(), (int) (textPaint.getTextSize() * 1.5f), title);
        }
    }

    /** The bottom menu bar's line: height px, at offset from the bottom. */
    public void drawMenuBar(int height, int offset, boolean a, boolean b, boolean c, boolean d) {
        if (canvas != null && height > 0) {
            int bottom = this.height - offset;
            canvas.drawRect(0, bottom - height, width, bottom, fillPaint);
        }
    }
}
