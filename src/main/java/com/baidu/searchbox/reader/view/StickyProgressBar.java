/*
 * A slider that snaps its thumb to a fixed number of evenly spaced stops and reports the chosen
 * level. setLevels fixes the level range and rebuilds stop positions through onSizeChanged, which
 * lays out one tick line per stop and moves the thumb to the current level. Touches go through
 * dispatchTouchEvent to snapToPosition, which picks the nearest stop, turns it into a 0 to 100
 * progress against startX and endX, and redraws. The listener then gets the level and the stop
 * index. drawOverlay paints the inner ticks, colored by whether they lie left of the thumb.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class StickyProgressBar extends SlideProgressBar {
    /**
     * the count of stops in progress.
     */
    public int levelCount;

    /**
     * Takes the value startValue holds when the bar is constructed, so a bar built before
     * setLevels keeps the old start value until setLevel or a touch changes it.
     */
    public int currentLevel = startValue;
    /**
     * Static, so setLevels on any bar changes the start value, and with it the level bounds, for
     * every StickyProgressBar in the process.
     */
    public static int startValue = 1;
    /**
     * Four floats per stop: x and top y, then x and bottom y, the two ends of that stop's tick
     * line. It stays null until both a size and a level count are known.
     */
    public float[] stopCoords;
    /**
     * always record the nearest stop idx
     */
    public int currentIndex;
    public int activeColor = SlideProgressBar.defaultProgressColor;
    public int inactiveColor = SlideProgressBar.defaultTrackColor;

    public StickyProgressBar(Context context) {
        super(context, null, 0);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: width 300, height 40 and five levels give space (300 - 40) / 4 = 65, so stops
        // sit at x 20, 85, 150, 215 and 280, inset by half the height at each end. Ticks run from
        // y 6.5 to 33.5, 27 pixels tall and centered.
        if (levelCount > 0 && getWidth() > 0) {
            stopCoords = new float[levelCount * 4];
            float space = (float) (getWidth() - getHeight())
                    * 1.0f / (levelCount - 1);
            for (int i = 0; i < levelCount; i++) {
                stopCoords[i * 4] = getHeight() / 2.0f + i * space;
                stopCoords[i * 4 + 1] = (float) (getHeight() - 27) / 2.0f;
                stopCoords[i * 4 + 2] = getHeight() / 2.0f + i * space;
                stopCoords[i * 4 + 3] = (float) (getHeight() + 27) / 2.0f;
            }
        }
        // Puts the thumb back on the current level's stop after the stops move; skipped while
        // stopCoords is null.
        for (int i = 0; i < levelCount; i++) {
            if (stopCoords != null && startValue + i == currentLevel) {
                snapToPosition(stopCoords[i * 4], false);
                break;
            }
        }
    }

    /**
     * With self true, xPos is a raw touch x and is replaced by the nearest stop, which also
     * updates currentLevel and currentIndex. With self false it is already a stop x and the levels
     * are left alone. Self true needs stopCoords, so setLevels must have run on a laid-out view.
     */
    public final void snapToPosition(float xPos, boolean self) {
        float position = xPos;
        if (self) {
            if (position <= stopCoords[0]) {
                currentLevel = startValue;
                currentIndex = 0;
                position = stopCoords[0];
            } else if (position >= stopCoords[(levelCount - 1) * 4]) {
                currentLevel = startValue + levelCount - 1;
                currentIndex = levelCount - 1;
                position = stopCoords[(levelCount - 1) * 4];
            } else {
                for (int i = 0; i < levelCount - 1; i++) {
                    float stopLeft = stopCoords[i * 4];
                    float stopRight = stopCoords[(i + 1) * 4];
                    if (position >= stopLeft && position <= stopRight) {
                        // Ties go to the left stop: with stops at 20 and 85, x 52.5 is 32.5 from
                        // each and snaps to 20, while x 60 snaps to 85.
                        if (position - stopLeft > stopRight - position) {
                            currentLevel = startValue + i + 1;
                            currentIndex = i + 1;
                            position = stopCoords[(i + 1) * 4];
                        } else {
                            currentLevel = startValue + i;
                            currentIndex = i;
                            position = stopCoords[i * 4];
                        }
                        break;
                    }
                }
            }
        }
        // Progress is the percentage of the thumb's x between startX and endX, clamped to 0 to
        // 100.
        float pos = 100.0f * (position - startX)
                / (endX - startX);
        if (pos <= 0.0f) {
            pos = 0f;
        }
        if (pos >= 100.0f) {
            pos = 100.0f;
        }
        // progressChanged keeps its value until the next snap, and dispatchTouchEvent reads it to
        // decide whether a move is reported. A redraw happens only on change.
        progressChanged = progress != pos;
        if (progressChanged) {
            progress = pos;
            invalidate();
        }
    }

    public StickyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public StickyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * count below 2 would divide by zero in the spacing. Stops are rebuilt from the current size.
     */
    public void setLevels(int start, int count) {
        if (count < 2) {
            throw new IllegalArgumentException(
                    "The levels cannot less than 2.");
        }
        startValue = start;
        levelCount = count;
        // Passing the current size unchanged forces the stop positions to be recomputed. Before
        // layout the width is 0, so the stops stay unbuilt until the real size arrives.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    public void setColors2(int active, int inactive) {
        activeColor = active;
        inactiveColor = inactive;
        invalidate();
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        // Only inner stops get a tick; the first and last are skipped.
        paint.setStrokeWidth(3.0f);
        for (int i = 0; i < levelCount; i++) {
            if (i == 0 || i == levelCount - 1) {
                continue;
            }
            // These four values are the tick's start x, start y, end x and end y.
            float stopLeft = stopCoords[i * 4];
            float stopRight = stopCoords[i * 4 + 1];
            float lineLeft = stopCoords[i * 4 + 2];
            float lineRight = stopCoords[i * 4 + 3];
            // A tick left of the thumb, per getProgressX, uses activeColor; the paint is reset to
            // black after each tick.
            paint.setColor((lineLeft < getProgressX()) ? activeColor
                    : inactiveColor);
            canvas.drawLine(stopLeft, stopRight, lineLeft, lineRight, paint);

            paint.setColor(Color.BLACK);
        }
    }

    @Override
    public void updateProgressFromTouch(MotionEvent event) {
        snapToPosition(event.getX(), true);
    }

    public interface OnProgressTouchListener {

        void onDown(int progress, int index);

        void onMove(int progress, int index);

        void onUp(int progress, int index);

    }

    /**
     * The touch callbacks under their short names: a on a move that changed the level, b on
     * release, c on touch down (each with the level and the stop index).
     */
    public interface ProgressTouchCallback extends OnProgressTouchListener {
        void a(int position, int total);

        void b(int position, int total);

        void c(int position, int total);

        @Override
        default void onDown(int progress, int index) {
            c(progress, index);
        }

        @Override
        default void onMove(int progress, int index) {
            a(progress, index);
        }

        @Override
        default void onUp(int progress, int index) {
            b(progress, index);
        }
    }

    public OnProgressTouchListener listener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event is consumed by returning true. Down and up always notify the listener, but a
        // move does so only when the snapped position changed, so dragging within one stop's range
        // sends nothing. Other actions such as cancel are consumed without any update.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                updateProgressFromTouch(event);
                if (listener != null) {
                    listener.onDown(currentLevel, currentIndex);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                updateProgressFromTouch(event);
                if (listener != null && progressChanged) {
                    listener.onMove(currentLevel, currentIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                updateProgressFromTouch(event);
                if (listener != null) {
                    listener.onUp(currentLevel, currentIndex);
                }
                break;
            }
        }
        return true;
    }

    /**
     * Clamps to the range: with start 1 and five levels, setLevel(9) gives level 5 and setLevel(0)
     * gives 1. It then moves the thumb to that stop if stops exist; currentIndex is not updated
     * here.
     */
    public void setLevel(int progress) {
        if (progress <= startValue) {
            progress = startValue;
        }
        if (progress >= startValue + levelCount - 1) {
            progress = startValue + levelCount - 1;
        }
        currentLevel = progress;

        for (int i = 0; i < levelCount; i++) {
            if (stopCoords == null) {
                break;
            }
            if (startValue + i == currentLevel) {
                snapToPosition(stopCoords[i * 4], false);
            }
        }
        invalidate();
    }

    public void setListener(OnProgressTouchListener l) {
        listener = l;
    }

}
