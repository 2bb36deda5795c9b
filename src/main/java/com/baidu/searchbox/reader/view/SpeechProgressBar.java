/*
 * Draws level stop marks over the track by overriding drawOverlay; each of levelCount segments
 * reads four floats from stopCoords as start x, start y, end x and end y.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SpeechProgressBar extends StickyProgressBar {

    public SpeechProgressBar(Context context) {
        this(context, null, 0);
    }

    public SpeechProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        this.paint.setStrokeWidth(3.0F);
        for (int i = 0; i < this.levelCount; i++) {
            float lineStartX = this.stopCoords[(i * 4)];
            float lineStartY = this.stopCoords[(i * 4 + 1)];
            float lineEndX = this.stopCoords[(i * 4 + 2)];
            float lineEndY = this.stopCoords[(i * 4 + 3)];
            // A segment takes activeColor only when its end x lies left of the progress x from the
            // last draw; otherwise it takes inactiveColor.
            if (lineEndX < getProgressX()) {
                this.paint.setColor(activeColor);
            } else {
                this.paint.setColor(inactiveColor);
            }
            canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, this.paint);
        }
    }
}
