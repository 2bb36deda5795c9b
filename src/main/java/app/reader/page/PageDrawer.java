package app.reader.page;

import android.graphics.Canvas;

import engine.text.core.paint.context.PaintContext;

/** Paints a reading page on a canvas, with the footer's ad bar. */
public class PageDrawer extends PaintContext {

    public PageDrawer(Canvas canvas, int width, int height) {
        super(canvas, width, height);
    }

    /**
     * The ad bar of the footer: count marks of lineWidth x lineHeight from x, barGap apart, in a
     * frame of height px that starts topPadding below y.
     */
    public void drawAdBar(int x, int y, int height, int topPadding, int barGap, int dividerWidth, int lineWidth,
            int lineHeight, int count) {
        if (canvas == null) {
            return;
        }
        int top = y + topPadding;
        canvas.drawRect(x, top, x + height, top + dividerWidth, strokePaint);
        for (int i = 0; i < count; i++) {
            int left = x + i * (lineWidth + barGap);
            canvas.drawRect(left, top + dividerWidth, left + lineWidth, top + dividerWidth + lineHeight, fillPaint);
        }
    }
}
