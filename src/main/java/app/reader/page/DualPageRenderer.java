/*
 * Draws one frame of a page scroll from two bitmaps supplied by the base animation. The distance
 * moved since the gesture began decides how much of each page shows. The second page slides by
 * that distance while the first stays fixed under the strip it leaves open. The three rects are
 * fields reused on every frame.
 */
package app.reader.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Scroll animation that draws two page bitmaps next to each other, each
 * clipped and offset by the current scroll distance, horizontally or
 * vertically depending on the scroll mode.
 */
public class DualPageRenderer extends PageScrollAnimation {
    public final Paint paint = new Paint();
    public Rect leftRect = new Rect();
    public Rect rightRect = new Rect();
    public Rect rightDst = new Rect();

    public DualPageRenderer(PageCache cache) {
        super(cache);
    }

    @Override
    public void drawContent(Canvas canvas) {
        Bitmap left = getLeftBitmap();
        Bitmap right = getRightBitmap();
        // If either bitmap is missing, the frame draws nothing.
        if (left != null && right != null) {
            if (scrollMode.horizontal) {
                int dx = currentX - startX;
                // Take width 1080 and dx 300: the first page shows columns 0..300 in place, and
                // the second page's columns 0..780 are drawn at 300..1080. With dx -300, the first
                // page shows 780..1080 and the second page's 300..1080 lands at 0..780. With dx 0,
                // the first rect is empty and the second page fills the view.
                leftRect.set(dx > 0 ? 0 : viewWidth + dx, 0, dx > 0 ? dx : viewWidth, viewHeight);
                rightRect.set(dx > 0 ? 0 : -dx, 0, dx > 0 ? viewWidth - dx : viewWidth, viewHeight);
                rightDst.set(dx > 0 ? dx : 0, 0, dx > 0 ? viewWidth : viewWidth + dx, viewHeight);
            } else {
                int dy = currentY - startY;
                leftRect.set(0, dy > 0 ? 0 : viewHeight + dy, viewWidth, dy > 0 ? dy : viewHeight);
                rightRect.set(0, dy > 0 ? 0 : -dy, viewWidth, dy > 0 ? viewHeight - dy : viewHeight);
                rightDst.set(0, dy > 0 ? dy : 0, viewWidth, dy > 0 ? viewHeight : viewHeight + dy);
            }
            // The same source and destination rect keep the first page unscaled and unmoved.
            canvas.drawBitmap(left, leftRect, leftRect, paint);
            canvas.drawBitmap(right, rightRect, rightDst, paint);
        }
    }
}
