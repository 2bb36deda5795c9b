/*
 * Abstract base for a horizontal tick bar drawn onto a host View. It holds the style fields, label
 * array, paints and selected index that subclasses read when drawing the background bar, tick
 * marks and thumb. It also declares the geometry and snapping hooks that a view calls. Its one
 * concrete behaviour restores those fields from a Bundle.
 */
package app.novel.ad.view.tickbar;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

public abstract class AbstractTickBar {
  public View view;
  public int tickCount = 4; // 刻度数量，默认4个
  /**
   * One label per tick, indexed by tick position; subclasses skip labels for ticks past the end of
   * this array, so it may be shorter than tickCount.
   */
  public String[] tickLabels = {"小", "中", "大", "特大"};
  public float barBgHeight; // 背景条高度
  public int barBgColor; // 背景条颜色
  public int barLineColor; // 刻度线颜色
  public int textSize; // 刻度文字大小
  public int  textColor; // 刻度文字颜色
  public int thumbColorNormal; //滑块停止时颜色
  public int thumbColorPressed; //滑块移动时颜色
  public boolean showShadow; //是否显示阴影
  public int shadowColor; //阴影颜色
  public Paint tickTextPaint;//刻度文本画笔
  public Paint barPaint;
  public Paint thumbPaint;
  public Paint thumbPressedPaint;
  /**
   * Selected tick position; used as an index into tickLabels when the thumb text is drawn.
   */
  public int currentIndex;

  public abstract void readAttributes(TypedArray a);

  public abstract int getThumbColorNormal();

  public abstract void drawBar(Canvas canvas);

  public abstract float snapToTick(float touchX, float leftThumbX, float rightThumbX);

  public abstract float getBarCenterY();

  public abstract int getTickCount();

  public abstract float getThumbHalfHeight();

  public abstract void drawTicks(int thumbX, Canvas canvas);

  /**
   * 获取刻度间距
   */
  public abstract float getTickSpacing();

  /**
   * 获取背景条起始X坐标
   */
  public abstract float getBarStartX();

  /**
   * 获取Thumb宽度的一半
   */
  public abstract float getThumbHalfWidth();

  public abstract void drawThumb(float x, float y, boolean pressed, Canvas canvas);

  /**
   * Each key falls back to the field's current value when absent, so a partial Bundle leaves the
   * other settings untouched; the label array is replaced only when the Bundle holds a non-null
   * one.
   */
  public void restoreState(Bundle bundle) {
    tickCount = bundle.getInt("tick_count", tickCount);
    String[] textArray = bundle.getStringArray("text_array");
    if (textArray != null) {
      tickLabels = textArray;
    }

    barBgHeight = bundle.getFloat("bar_bg_height", barBgHeight);
    barBgColor = bundle.getInt("bar_bg_color", barBgColor);
    barLineColor = bundle.getInt("bar_line_color", barLineColor);
    textSize = bundle.getInt("text_size", textSize);
    textColor = bundle.getInt("text_color", textColor);
    thumbColorNormal = bundle.getInt("thumb_color_normal", thumbColorNormal);
    thumbColorPressed = bundle.getInt("thumb_color_pressed", thumbColorPressed);
    showShadow = bundle.getBoolean("show_shadow", showShadow);
    shadowColor = bundle.getInt("shadow_color", shadowColor);
    currentIndex = bundle.getInt("current_index", currentIndex);

  }

  /**
   * Stored as given with no range check; the thumb-label drawing ignores an index that is past the
   * end of the labels.
   */
  public void setCurrentIndex(int currentIndex) {
    this.currentIndex = currentIndex;
  }
}
