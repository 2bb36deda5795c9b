/*
 * Replacement span that reports and draws text framed by a rounded background. getSize returns the
 * measured text width plus horizontal padding on both sides. draw fills a rounded rectangle of
 * that same width, then draws the text inset by the padding. Both methods measure with a TextPaint
 * copied from the supplied paint, so the text size is applied to the copy.
 */
package novel.app.module.reader.bridge.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text over a rounded rectangle background.
 */
public class TextBackgroundSpan extends ReplacementSpan {

    /**
     * -1 keeps the incoming paint's size. Otherwise the value is scaled by density when
     * scaleByDensity is set; for example, 12 at density 3 gives 36 px.
     */
    public int textSize = -1;
    public boolean scaleByDensity = true;

    public int horizontalPadding;
    public int cornerRadius;
    public int textColor;
    public int backgroundColor;

    public TextBackgroundSpan(int textSize, int horizontalPadding, int cornerRadius, int textColor, int backgroundColor) {
        this.textSize = textSize;
        this.horizontalPadding = horizontalPadding;
        this.cornerRadius = cornerRadius;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public final TextPaint createTextPaint(Paint paint) {
        TextPaint tp = new TextPaint(paint);
        if (textSize != -1)
            if (scaleByDensity)
                tp.setTextSize(textSize * tp.density);
            else
                tp.setTextSize(textSize);
        return tp;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        TextPaint textPaint = createTextPaint(paint);
        int oldColor = textPaint.getColor();
        textPaint.setColor(backgroundColor);
        // Truncated to int exactly as in getSize, so the drawn background matches the reported
        // span width.
        int textWidth = (int) textPaint
                .measureText(text, start, end);

        // Width is text plus twice the padding, for example 100 + 2×8 = 116. The rectangle is
        // inset by 1 px at top and bottom.
        RectF rect = new RectF(x, top + 1, x + textWidth + 2 * horizontalPadding, bottom - 1);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, textPaint);

        textPaint.setColor(textColor);
        canvas.drawText(text, start, end, x + horizontalPadding, y, textPaint);

        textPaint.setColor(oldColor);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        TextPaint tp = createTextPaint(paint);
        int textWidth = (int) tp.measureText(text, start, end);
        return textWidth + horizontalPadding * 2;
    }
}
