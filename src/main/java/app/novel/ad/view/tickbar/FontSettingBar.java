/*
 * Concrete tick bar for choosing a font size. It draws a rounded background across the host view's
 * content width, evenly spaced tick lines with labels along the top padding, and a rounded thumb
 * carrying the label of the current index. Sizes come from app dimension resources read once in
 * the constructor, while colors and text size come from the inherited fields. Bar start, spacing
 * and center line are recomputed from the view's current size and padding on each call, and the
 * draw methods depend on them, so the view field and the inherited paints must be set before any
 * drawing.
 */
package app.novel.ad.view.tickbar;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import app.base.AppUtils2;

import com.example.novelaarmerge.R;

/**
 * 字体设置UI
 */
public final class FontSettingBar extends AbstractTickBar {

    public Paint tickPaint;      // 刻度画笔
    public Paint thumbTextPaint; // 滑块文本画笔
    public int thumbTextColor;   // 滑块文本颜色
    /**
     * Passed to setTextSize after a float cast on every thumb draw.
     */
    public double thumbTextSize = 36.5; // 滑块文本尺寸



  public float barCornerRadius;
  public float barLineHeight;
  public float barLineWidth;
  public float barLineMargin;
  public float thumbWidth;
  public float thumbHeight;
  public float thumbCornerRadius;

  /**
   * Every dimension is read as whole pixels from the application's resources, so these sizes are
   * fixed at construction.
   */
  public FontSettingBar() {
    tickPaint = new Paint();
    thumbTextPaint = new Paint();
    thumbTextColor = AppUtils2.getApplication().getResources().getColor(R.color.GC1);
    barCornerRadius=AppUtils2.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_bar_bg_corner);
    barLineHeight=AppUtils2.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_bar_line_height);
    barLineWidth=AppUtils2.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_bar_line_width);
    barLineMargin=AppUtils2.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_bar_line_margin);
    thumbWidth=AppUtils2.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_thumb_width);
    thumbHeight=AppUtils2.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_thumb_height);
    thumbCornerRadius=AppUtils2.getApplication().getResources().getDimensionPixelSize(R.dimen.font_setting_default_thumb_corner);
  }




    @Override
    public void restoreState(Bundle bundle) {
        // Base fields are restored first, then the one key specific to this bar, with the current
        // color as the fallback.
        super.restoreState(bundle);
        // 恢复滑块文本颜色
        thumbTextColor = bundle.getInt("thumb_text_color", thumbTextColor);
    }

    @Override
    public int getThumbColorNormal() {
        return 0;
    }


    @Override
    public void drawBar(Canvas canvas) {
        // getBarStartX minus barLineMargin equals the left padding, so the background spans the
        // full content width while tick lines sit inset by the margin on both sides; vertically it
        // is barBgHeight tall, centered on getBarCenterY.
        RectF rectF = new RectF(getBarStartX() - barLineMargin, getBarCenterY() - barBgHeight / 2f, getBarStartX() - barLineMargin + view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(), getBarCenterY() + barBgHeight / 2f);
        barPaint.setColor(barBgColor);
        barPaint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, barCornerRadius, barCornerRadius, barPaint);
    }

    @Override
    public void drawTicks(int index, Canvas canvas) {
        // 初始化刻度画笔
        tickPaint.setColor(barLineColor);
        tickPaint.setStrokeWidth(barLineWidth);
        tickPaint.setAntiAlias(true);

        // 初始化刻度文本画笔
        tickTextPaint.setColor(textColor);
        tickTextPaint.setTextSize(textSize);
        tickTextPaint.setAntiAlias(true);

        // 绘制每个刻度
        for (byte i=0;i<tickCount;i++) {
            // Example: width 400, paddings 20 each, margin 30 and four ticks give spacing 100 and
            // tick X values 50, 150, 250 and 350.
            float tickX = getBarStartX() + i * getTickSpacing();
            float tickY = getBarCenterY();

            // 绘制刻度线
            canvas.drawLine(
                    tickX, tickY - (barLineHeight / 2f),
                    tickX, tickY + (barLineHeight / 2f),
                    tickPaint
            );

            // 在顶部内边距处绘制刻度文本
            if (tickLabels.length != 0 && i < tickLabels.length) {
                String label = tickLabels[i];
                // 计算文本宽度
                Paint.FontMetrics fontMetrics = tickTextPaint.getFontMetrics();

                float textWidth = tickTextPaint.measureText(label);
                float textX = tickX - textWidth / 2;
                // Ascent is negative, so subtracting it puts the top of the text at the top
                // padding edge.
                float textY = view.getPaddingTop() - fontMetrics.ascent;
                canvas.drawText(label, textX, textY, tickTextPaint);
            }
        }
    }

    /**
     * 获取刻度间距
     */
    @Override
    public float getTickSpacing() {
        // Spreads tickCount ticks over the content width minus a margin at each end; the first and
        // last ticks land exactly on those margins.
        return (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - 2 * barLineMargin) / (tickCount - 1);
    }
    @Override
    public float getBarStartX() {
        return view.getPaddingLeft() + barLineMargin;
    }
    /**
     * 读取自定义属性
     */
    @Override
    public void readAttributes(TypedArray array) {

    }
    @Override
    public float snapToTick(float touchX, float thumbX, float leftThumbX) {

        // Touches between the two positions pass through; a touch up to barLineMargin outside
        // either end is clamped to that end; anything further out returns 0. Example with thumbX
        // 50, leftThumbX 350 and margin 30: 200 gives 200, 40 gives 50, 370 gives 350, and 10
        // gives 0.
        if (touchX >= thumbX && touchX <= leftThumbX) {
            return touchX;
        } else if (touchX >= (thumbX - barLineMargin) && touchX <= thumbX) {
            return thumbX;
        } else if (touchX >= leftThumbX && touchX <= (leftThumbX + barLineMargin)) {
            return leftThumbX;
        }
        return 0;
    }
    @Override
    public float getBarCenterY() {
        // Places the bar so that its bottom edge meets the bottom padding.
        return view.getHeight() - view.getPaddingBottom() - barBgHeight / 2;
    }

    @Override
    public int getTickCount() {
        return 0;
    }

    @Override
    public float getThumbHalfHeight() {
        return thumbHeight / 2f;
    }

    /**
     * 获取背景总宽度
     */
    public float getBarWidth() {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    /**
     * 获取Thumb宽度的一半
     */
    @Override
    public float getThumbHalfWidth() {
        return thumbWidth / 2f;
    }

    @Override
    public void drawThumb(float cx, float cy, boolean pressed, Canvas canvas) {

        // Thumb rectangle of thumbWidth by thumbHeight, centered on (cx, cy).
        RectF rectF =
                new RectF(cx - thumbWidth / 2f, cy - thumbHeight / 2f, cx + thumbWidth / 2f, cy + thumbHeight / 2f);
        thumbPaint.setColor(thumbColorNormal);
        thumbPaint.setAntiAlias(true);
        thumbPressedPaint.setColor(thumbColorPressed);
        thumbPressedPaint.setAntiAlias(true);

        // 初始化滑块文本画笔
        thumbTextPaint.setColor(thumbTextColor);
        thumbTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        thumbTextPaint.setTextSize((float) thumbTextSize);
        thumbTextPaint.setAntiAlias(true);

        if (showShadow) {
            // The software layer is set before the shadow layers are applied to the paints; this
            // shadow setup runs on every draw while showShadow is true.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, thumbPaint);
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, thumbPressedPaint);
            thumbPaint.setShadowLayer(3.33f, 0, 0.67f, shadowColor);
            thumbPressedPaint.setShadowLayer(3.33f, 0, 0.67f, shadowColor);
        }
        // Only the fill paint differs between the two states; the label is drawn the same way
        // afterwards.
        if (pressed) {
            // 正在拖动该滑块
            canvas.drawRoundRect(rectF,thumbCornerRadius,thumbCornerRadius, thumbPressedPaint);
        } else {
            // 没有拖动该滑块
            canvas.drawRoundRect(rectF, thumbCornerRadius,thumbCornerRadius, thumbPaint);
        }
        // Skips the label when currentIndex is at or past the end of tickLabels.
        if (tickLabels.length != 0 && currentIndex < tickLabels.length) {
            String label = tickLabels[currentIndex];
            Paint.FontMetrics fontMetrics = thumbTextPaint.getFontMetrics();

            float textWidth = thumbTextPaint.measureText(label);
            float textX = cx - textWidth / 2;
            // Subtracting the midpoint of ascent and descent centers the glyphs vertically on cy.
            float textY = cy - (fontMetrics.descent + fontMetrics.ascent) / 2;
            canvas.drawText(label, textX, textY, thumbTextPaint);
        }
    }
}
