/*
 * Animates a page turn in a reader view, either as a curled corner or as a flat vertical fold.
 * scrollTo and setTouchPosition set the start and current touch points, and comparing the two x
 * values gives the direction. After release, startAnimation moves currentX with time through
 * getFrameOffset, steers currentY along a straight line, and ends the turn once x leaves its
 * range. drawContent draws each frame through drawCurl, which picks one of the two renderers and
 * reuses the shared paths, paints and page bitmaps. Below API 26 it draws from mutable copies kept
 * in a soft-reference cache, which setScrollParams resets.
 */
package app.reader.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import reader.listener.ReaderHost;
import app.image.ImageUtils2;
import app.reader.model.PageData;
import app.reader.view.PageDirection;
import app.reader.style.PageColor;
import app.reader.ui.ReadingController;

public class PageCurlView extends PageAnimation {
    /**
     * Black with alpha 205, 51 and 26 out of 255 for the dark, medium and light shadows;
     * COLOR_TRANSPARENT is the fading end of every gradient.
     */
    public static final int SHADOW_ALPHA_DARK = Color.argb(205, 0, 0, 0);
    public static final int SHADOW_ALPHA_MEDIUM = Color.argb(51, 0, 0, 0);
    public static final int SHADOW_ALPHA_LIGHT = Color.argb(26, 0, 0, 0);
    public static final int COLOR_TRANSPARENT = Color.argb(0, 0, 0, 0);

    /**
     * Shared by every shadow pass: shadowPaint gets a new shader before each drawRect, and
     * sheenPaint's alpha of 32 keeps the mirrored back of the page faint over the fill color.
     */
    public final Paint shadowPaint;
    public final Paint sheenPaint;
    /**
     * Both paths are rewound before each shape is built, so no Path is allocated per frame.
     */
    public final Path clipPath = new Path();
    public final Path foldPath = new Path();
    public final Paint bitmapPaint = new Paint();
    /**
     * This class only ever sets it to true, on the first UnsupportedOperationException from
     * drawCurl; after that every frame goes through offscreenBitmap.
     */
    public volatile boolean softwareFallback = false;
    /**
     * drawCurl sets front to the next page and back to the current one; startAnimation fetches
     * them if they are still null and drops them when the turn ends.
     */
    public Bitmap backPageBitmap;
    public Bitmap frontPageBitmap;
    public Bitmap offscreenBitmap;
    /**
     * Holds the mutable copies used below API 26, keyed by cacheSeed plus the source bitmap's
     * toString; soft references let the garbage collector reclaim copies under memory pressure.
     */
    public Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();
    /**
     * Fill color for the back of the turning sheet, set again on every frame.
     */
    public int backgroundColor;
    /**
     * Prefix of every bitmapCache key; setScrollParams replaces it and clears the cache together.
     */
    public long cacheSeed;
    /** x where the released curl starts animating, and the height the curl's corner is kept at. */
    public int startDragX;
    public int curlY;
    /** Time (ms) of a turn across the whole width. */
    public long timeScale = 500;

    public PageCurlView(PageCache provider) {
        super(provider);
        this.shadowPaint = new Paint();
        this.shadowPaint.setStyle(Paint.Style.FILL);

        this.sheenPaint = new Paint();
        this.sheenPaint.setAntiAlias(false);
        this.sheenPaint.setAlpha(32);
    }

    /**
     * Distance the page still has to travel: from cx to the right edge for next, cx itself for
     * previous, and 0 when no provider is set or cx equals startX. Example: viewWidth 1080, startX
     * 900, cx 300 gives next and 780.
     */
    @Override
    public int computeScrollDelta(int cx, int cy, int maxDragRadius) {
        PageDirection dir;
        if (scrollMode == null) {
            dir = PageDirection.current;
        } else {
            if (startX > cx) {
                dir = PageDirection.next;
            } else {
                if (startX < cx) {
                    dir = PageDirection.previous;
                } else {
                    dir = PageDirection.current;
                }
            }
        }
        if (dir == PageDirection.next) {
            return viewWidth - cx;
        }
        if (dir == PageDirection.previous) {
            return cx;
        }
        return 0;
    }

    /**
     * Starts a new session: stores the provider and sizes, marks the animation as not started with
     * -1, and reseeds bitmapCache so that copies of earlier bitmaps are never returned.
     */
    @Override
    public void setScrollParams(PageData provider, int width, int height, int marginHeight) {
        this.scrollMode = provider;
        this.viewWidth = width;
        this.viewHeight = height;
        this.edgeOffset = marginHeight;
        this.animStartTime = -1;
        cacheSeed = System.currentTimeMillis();
        bitmapCache.clear();
    }

    @Override
    public void scrollTo(Integer anchorX, Integer anchorY) {
        int width = this.viewWidth - this.edgeOffset;
        // startX stays 3 px inside the page. A null or too large anchor picks width - 3 when
        // scrollDirection is negative and 0 otherwise, 0 becomes 3, and anything above width - 3
        // is cut to it. Example: width 1000, anchor 999 gives 997.
        int startX = (anchorX == null || anchorX > width) ?
                this.scrollDirection < 0 ? width - 3 : 0 :
                anchorX == 0 ?
                        3 : anchorX > width - 3 ?
                        width - 3 : anchorX;

        // currentX sits one pixel off startX so that getPageDirection sees a direction: a negative
        // scrollDirection puts it to the left (next), otherwise to the right (previous). A null
        // anchorY puts both y values at mid-height.
        int currentX = this.scrollDirection < 0 ? startX - 1 : startX + 1;
        int startY = anchorY == null ? viewHeight / 2 : anchorY;
        int currentY = anchorY == null ? viewHeight / 2 : anchorY;

        this.startX = startX;
        this.startY = startY;
        this.currentX = currentX;
        this.currentY = currentY;
    }

    /**
     * Same rule as computeScrollDelta: cx left of startX means next, right means previous, and
     * equal or no provider means current.
     */
    @Override
    public PageDirection getPageDirection(int cx, int cy) {
        if (scrollMode == null) {
            return PageDirection.current;
        } else if (startX > cx) {
            return PageDirection.next;
        } else if (startX < cx) {
            return PageDirection.previous;
        } else {
            return PageDirection.current;
        }
    }

    /**
     * Moves the released turn on by one frame for time now, updating currentX and currentY, and
     * calls finishAnimation when the page has gone far enough or its bitmaps can't be had.
     */
    @Override
    public void startAnimation(long now) {
        if (backPageBitmap == null || frontPageBitmap == null) {
            // a quick flick: released before a frame of the drag was drawn
            frontPageBitmap = getNextBitmap();
            backPageBitmap = getCurrentBitmap();
        }
        if (backPageBitmap == null || frontPageBitmap == null) {
            finishAnimation();
            return;
        }

        // Runs once per turn, while animStartTime is still 0: it records the start time and x,
        // fixes curlY and computes animDuration.
        if (animStartTime == 0) {
            animStartTime = now;
            int totalWidth = viewWidth - edgeOffset;
            startDragX = currentX;
            // controlY grows with the distance from the right edge. Example: width 900 and
            // startDragX 300 give sqrt(600 * 900 / 3 + 300), about 424.6. With height 1600, startY
            // 1200 and currentY 1000, 1000 is less than 1175.4, so curlY becomes 1175.
            float controlY = ImageUtils2.sqrt((totalWidth - startDragX) * (float) totalWidth / 3.0f + startDragX);
            int curlY;
            // For a start in the lower half the else-if test is always true, so curlY can only be
            // pulled down to viewHeight - controlY. For the upper half it can only be pulled up to
            // controlY.
            if (startY > viewHeight / 2) {
                if (currentY < viewHeight - controlY) {
                    curlY = (int) (viewHeight - controlY);
                } else if (startY > viewHeight / 2 || currentY <= controlY) {
                    curlY = currentY;
                } else {
                    curlY = (int) controlY;
                }
            } else if (startY > viewHeight / 2 || currentY <= controlY) {
                curlY = currentY;
            } else {
                curlY = (int) controlY;
            }
            this.curlY = curlY;
            // A forward turn travels to the right edge; otherwise it travels currentX plus two
            // thirds of the width, which reaches endX below. Example: width 900 with no edge
            // offset and currentX 300 gives 600 px and 333 ms forward, or 900 px and 500 ms
            // otherwise.
            int dx = scrollDirection > 0 ? (totalWidth - currentX) : (int) (totalWidth * 0.6666667f + currentX);
            if (dx < 0) dx = 0;
            animDuration = (long) ((double) dx / viewWidth * timeScale);
        }

        if (!scrollState.animated) return;
        // Until animStartTime is positive the offset stays 0 and x stays at startDragX;
        // scrollDirection sets the sign of the motion.
        int offset = (animStartTime > 0) ? getFrameOffset(now) : 0;
        int totalWidth = viewWidth - edgeOffset;
        int xNow = startDragX + scrollDirection * offset;
        currentX = xNow;

        // ey is the height the corner heads for at the end of the turn, measured from the top, or
        // from the bottom for a start in the lower half. Example: width 800 gives 173, or
        // viewHeight - 173.
        int ey = (int) (1.73201f * totalWidth / 8.0f);
        ey = startY > viewHeight / 2 ? viewHeight - ey : ey;

        // The curl ends once x passes two thirds of the width beyond the left edge.
        float endX = totalWidth * -0.6666667f;
        int endXInt = (int) endX;
        // currentY is interpolated on the line from (endXInt, ey) to (startDragX, curlY), so it
        // equals curlY at the start and reaches ey at endX. endXInt is negative, so for a start x
        // of zero or more the divisor stays positive.
        float slope = (float) (curlY - ey) / (startDragX - endXInt);
        int adjustedY = (int) (slope * (xNow - endXInt) + ey);
        // Once x moves past startDragX the line can leave the page, so y is clamped to
        // 0..viewHeight.
        if (adjustedY < 0) {
            adjustedY = 0;
        } else if (adjustedY > viewHeight) {
            adjustedY = viewHeight;
        }

        currentY = adjustedY;

        // Leaving the range at either end finishes the turn. The bitmaps are dropped so that the
        // next call fetches them again.
        if (xNow <= endX || xNow >= totalWidth) {
            finishAnimation();
            backPageBitmap = null;
            frontPageBitmap = null;
        }
    }

    /**
     * Pixels moved since the start, at viewWidth per timeScale ms; 250 ms with timeScale 500 and
     * viewWidth 900 gives 450. Past animDuration it jumps to 5/3 of the width plus 1 instead of
     * growing: for a backward turn from x 300 on a 900-wide page that is 1500, so xNow is -1200,
     * below endX of about -600.
     */
    @Override
    public int getFrameOffset(long currentTime) {
        if (animStartTime <= 0) return 0;
        long elapsed = currentTime - animStartTime;
        int dx = viewWidth - edgeOffset;
        return (int) (elapsed > animDuration ?
                dx * 1.6666666f + 1.0f :
                ((double) elapsed / timeScale) * viewWidth);
    }

    /**
     * The recursive call after the catch runs with the flag already set, so it goes through the
     * offscreen branch and draws the same frame without trying drawCurl on the canvas again.
     */
    @Override
    public void drawContent(Canvas canvas) {
        if (softwareFallback) {
            // Render into an offscreen bitmap when the target canvas can't clip paths.
            Bitmap next = getNextBitmap();
            if (next == null) return;
            // Reallocated only when the view size changes, using the next page bitmap's config;
            // nothing is drawn while that bitmap is missing.
            if (offscreenBitmap == null || offscreenBitmap.getWidth() != viewWidth || offscreenBitmap.getHeight() != viewHeight) {
                offscreenBitmap = Bitmap.createBitmap(viewWidth, viewHeight, next.getConfig());
            }
            Canvas renderer = new Canvas(offscreenBitmap);
            drawCurl(renderer);
            canvas.drawBitmap(offscreenBitmap, 0, 0, bitmapPaint);
        } else {
            try {
                drawCurl(canvas);
            } catch (UnsupportedOperationException e) {
                softwareFallback = true;
                drawContent(canvas);
            }
        }
    }

    /**
     * Only a manual drag moves the point. The first move off startX pushes startX to viewWidth or
     * -viewWidth, which locks the direction: with startX 500, a move to 480 sets startX to
     * viewWidth, so a later x of 700 still reads as next.
     */
    @Override
    public void setTouchPosition(int x, int y) {
        if (scrollState != ScrollState.ManualScrolling) return;
        currentX = x;
        currentY = y;
        if (startX > x) {
            startX = viewWidth;
        } else if (startX < x) {
            startX = -viewWidth;
        }
    }

    /**
     * Turning back, or a touch that started in the middle third of the height, gets the flat fold;
     * a touch in the top or bottom third gets the corner curl. Nothing is drawn while either page
     * bitmap is missing.
     */
    public final void drawCurl(Canvas canvas) {
        Bitmap nextPageBitmap = getNextBitmap();
        Bitmap currentPageBitmap = getCurrentBitmap();
        if (nextPageBitmap == null || currentPageBitmap == null) return;

        frontPageBitmap = nextPageBitmap;
        backPageBitmap = currentPageBitmap;

        System.currentTimeMillis();

        // Below API 26 the pages are swapped for mutable ARGB_8888 copies from getMutableCopy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            frontPageBitmap = getMutableCopy(nextPageBitmap);
            backPageBitmap = getMutableCopy(currentPageBitmap);
        }

        // On API levels below 26 these come from the soft-reference cache, which copies again once
        // an earlier copy has been collected; if a copy fails it is null and the frame is skipped.
        if (frontPageBitmap == null || backPageBitmap == null) {
            return;
        }

        // Turning back folds the next page over the current one; the middle-third case at the end
        // passes the two pages the other way round.
        if (getCurrentPage() == PageDirection.previous) {
            drawFlatCurl(canvas, frontPageBitmap, backPageBitmap);
        } else if (startY <= viewHeight / 3 || startY >= (viewHeight / 3) * 2) {
            // The next page is drawn whole first, and the current page is then clipped over the
            // part that still lies flat.
            canvas.drawBitmap(frontPageBitmap, 0f, 0f, bitmapPaint);

            int canvasWidth = viewWidth - edgeOffset;
            // pageEdgeY is the top or bottom edge nearest the touch start and pageBreakY the
            // opposite one; the corner being lifted is (canvasWidth, pageEdgeY).
            int pageEdgeY = startY > viewHeight / 2 ? viewHeight : 0;
            int pageBreakY = Math.abs(viewHeight - pageEdgeY);

            int constrainedDragX = Math.min(currentX, canvasWidth);
            int distanceX = canvasWidth - constrainedDragX;
            float halfCurlWidth = ImageUtils2.sqrt(distanceX * (float) canvasWidth / 3.0f + (float) constrainedDragX);
            // As in startAnimation, the drag point's y is kept within halfCurlWidth of pageEdgeY.
            int adjustedDragY = (pageEdgeY == 0 ? currentY > halfCurlWidth : viewHeight - currentY > halfCurlWidth)
                    ? (int) (pageEdgeY != 0 ? viewHeight - halfCurlWidth : halfCurlWidth)
                    : currentY;

            int deltaX = constrainedDragX - canvasWidth;
            // Both are at least 1, so the divisions by dx and dy below can't divide by zero.
            int dx = Math.max(1, Math.abs(deltaX));
            int deltaY = adjustedDragY - pageEdgeY;
            int dy = Math.max(1, Math.abs(deltaY));

            // These are where the fold line, the perpendicular bisector of corner and drag point,
            // meets pageEdgeY and the right edge. Example: width 800, top edge, drag (600, 100):
            // dx 200, dy 100 give 800 - (200 + 50) / 2 = 675 and (100 + 400) / 2 = 250. (675, 0)
            // is 125 px from both the corner and the drag point, and (800, 250) is 250 px from
            // both.
            int curUpDragX1 = canvasWidth == 0 ? (dx + dy * dy / dx) / 2 : canvasWidth - (dx + dy * dy / dx) / 2;
            int curUpDragY1 = pageEdgeY == 0 ? (dy + dx * dx / dy) / 2 : pageEdgeY - (dy + dx * dx / dy) / 2;
            int midVertDist = constrainedDragX - curUpDragX1;
            // Half the distance from the drag point to each fold end, signed by side of the page:
            // 62.5 and -125 in the example, so the curl's ends land at x 612.5 on the edge and y
            // 375 on the right side.
            float curUpHalfHDist = ImageUtils2.sqrt(midVertDist * (float) midVertDist + deltaY * (float) deltaY) / 2.0f;
            curUpHalfHDist = canvasWidth == 0 ? -curUpHalfHDist : curUpHalfHDist;
            int midVertDist2 = adjustedDragY - curUpDragY1;
            float curUpHalfVDist = ImageUtils2.sqrt(midVertDist2 * (float) midVertDist2 + deltaX * (float) deltaX) / 2.0f;
            curUpHalfVDist = pageEdgeY == 0 ? -curUpHalfVDist : curUpHalfVDist;
            // atan2 of deltaX and midVertDist2 in radians, negated and turned into degrees, plus
            // 180 for a bottom-edge curl; it rotates the mirrored page and both edge shadows.
            float curUpAngle = (float) Math.atan2(deltaX, midVertDist2);
            double angleDegrees = -curUpAngle * 57.29577951308232;
            float angle = (float) (pageEdgeY != 0 ? angleDegrees + 180.0 : angleDegrees);
            // Ends of the curled strip's outer edge, weighted 7 to 1 toward a fold end, with two
            // of them also shifted by twice a half distance. Int division drops fractions where
            // every operand is an int: in the example they are (650, 12) and (775, 262.5).
            float sheenMatrixX = (curUpDragX1 * 7 + constrainedDragX - curUpHalfHDist * 2.0f) / 8.0f;
            float sheenMatrixA = (adjustedDragY + pageEdgeY * 7) / 8;
            float sheenMatrixY = (canvasWidth * 7 + constrainedDragX) / 8;
            float sheenMatrixB = (curUpDragY1 * 7 + adjustedDragY - (curUpHalfVDist * 2.0f)) / 8.0f;
            float foldCurveOriginX = (constrainedDragX + curUpDragX1) / 2;
            float pageOriginY = (adjustedDragY + pageEdgeY) / 2;
            float foldCurveStartX = (constrainedDragX + canvasWidth) / 2;
            float foldCurveStartY = (adjustedDragY + curUpDragY1) / 2;
            // Side lengths of the triangle formed by the drag point and those two strip ends.
            float curUpSin = distanceBetween(constrainedDragX, adjustedDragY, sheenMatrixX, sheenMatrixA);
            float curUpCtrlSin = distanceBetween(sheenMatrixX, sheenMatrixA, sheenMatrixY, sheenMatrixB);
            float curUpCos = distanceBetween(constrainedDragX, adjustedDragY, sheenMatrixY, sheenMatrixB);
            float curUpSSin = (curUpSin + curUpCtrlSin + curUpCos) / 2.0f;
            // Heron's formula: height of the fold triangle over its middle side.
            float curUpSDiff = ImageUtils2.sqrt((curUpSSin - curUpCos) * ((curUpSSin - curUpCtrlSin) * ((curUpSSin - curUpSin) * curUpSSin))) * 2.0f / curUpCtrlSin;
            float diagonal = ImageUtils2.sqrt(dy * dy + dx * dx);
            // scanPoint lies that height from the drag point toward the corner. xScheA/yScheA is
            // the midpoint to the corner, and xScheB/yScheB is 18 px from the drag point on the
            // side away from it.
            int scanPointX = (int) (distanceX * curUpSDiff / diagonal + constrainedDragX);
            int edgeDeltaY = pageEdgeY - adjustedDragY;
            int scanPointY = (int) (edgeDeltaY * curUpSDiff / diagonal + adjustedDragY);
            int xScheAposA = distanceX / 2 + constrainedDragX;
            int yScheAposA = edgeDeltaY / 2 + adjustedDragY;
            int xScheBposA = (int) (constrainedDragX - distanceX * 18 / diagonal);
            int yScheBposA = (int) (adjustedDragY - edgeDeltaY * 18 / diagonal);
            float foldEdgeY = curUpDragY1 - curUpHalfVDist;
            float cornerCurveX = curUpDragX1 - curUpHalfHDist;
            // First pass: the region between the fold curve and the corner, where the current page
            // has lifted, darkens the next page from transparent at the midpoint to dark at the
            // drag point.
            clipPath.rewind();
            clipPath.moveTo(constrainedDragX, adjustedDragY);
            clipPath.lineTo(foldCurveStartX, foldCurveStartY);
            clipPath.quadTo(canvasWidth, curUpDragY1, canvasWidth, foldEdgeY);
            // The extra corners are added when a fold end falls past the opposite or left edge;
            // the second path below makes the opposite choice at each test.
            if (Math.abs(foldEdgeY - pageEdgeY) >= viewHeight) {
                clipPath.lineTo(canvasWidth, pageBreakY);
            }
            clipPath.lineTo(canvasWidth, pageEdgeY);
            if (Math.abs(cornerCurveX - canvasWidth) >= canvasWidth) {
                clipPath.lineTo(0f, pageEdgeY);
            }
            clipPath.lineTo(cornerCurveX, pageEdgeY);
            clipPath.quadTo(curUpDragX1, pageEdgeY, foldCurveOriginX, pageOriginY);
            canvas.save();
            canvas.clipPath(clipPath);
            shadowPaint.setShader(new LinearGradient(xScheAposA, yScheAposA, constrainedDragX, adjustedDragY, COLOR_TRANSPARENT, SHADOW_ALPHA_DARK, Shader.TileMode.CLAMP));
            canvas.drawRect(0f, 0f, (float) viewWidth, (float) viewHeight, shadowPaint);
            canvas.restore();
            // Second pass: the region on the other side of the same fold curve shows the current
            // page, covering the next page there.
            clipPath.rewind();
            clipPath.moveTo(constrainedDragX, adjustedDragY);
            clipPath.lineTo(foldCurveStartX, foldCurveStartY);
            clipPath.quadTo(canvasWidth, curUpDragY1, canvasWidth, foldEdgeY);
            if (Math.abs(foldEdgeY - pageEdgeY) < viewHeight) {
                clipPath.lineTo(canvasWidth, pageBreakY);
            }
            clipPath.lineTo(0f, pageBreakY);
            if (Math.abs(cornerCurveX - canvasWidth) < canvasWidth) {
                clipPath.lineTo(0f, pageEdgeY);
            }
            clipPath.lineTo(cornerCurveX, pageEdgeY);
            clipPath.quadTo(curUpDragX1, pageEdgeY, foldCurveOriginX, pageOriginY);
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawBitmap(backPageBitmap, 0f, 0f, bitmapPaint);
            canvas.restore();

            // Uses the reader profile's default color when there is one, otherwise the current
            // page's average color.
            ReadingController ctrl = (ReadingController) ReaderHost.instance;
            if (ctrl != null && ctrl.getProfile() != null) {
                backgroundColor = ImageUtils2.toArgbColor(ctrl.getProfile().colorProfile.getDefaultColor());
            } else {
                PageColor col = ImageUtils2.computeAverageColor(backPageBitmap);
                backgroundColor = Color.argb(col.alpha, col.red, col.green, col.blue);
            }
            // Control points a quarter of the way from each fold end toward the drag point round
            // the flap's outline.
            float foldCtrlX = (canvasWidth * 3 + constrainedDragX) / 4;
            float foldCtrlY = (curUpDragY1 * 3 + adjustedDragY) / 4;
            float cornerCtrlX = (curUpDragX1 * 3 + constrainedDragX) / 4;
            float cornerCtrlY = (pageEdgeY * 3 + adjustedDragY) / 4;
            // foldPath is the visible back of the flap: the fill color goes down first, then the
            // current page shows faintly through it.
            this.foldPath.rewind();
            this.foldPath.moveTo(constrainedDragX, adjustedDragY);
            this.foldPath.lineTo(foldCurveStartX, foldCurveStartY);
            this.foldPath.quadTo(foldCtrlX, foldCtrlY, sheenMatrixY, sheenMatrixB);
            this.foldPath.lineTo(sheenMatrixX, sheenMatrixA);
            this.foldPath.quadTo(cornerCtrlX, cornerCtrlY, foldCurveOriginX, pageOriginY);
            canvas.save();
            canvas.clipPath(this.foldPath);
            canvas.drawColor(backgroundColor);
            canvas.restore();
            canvas.save();
            canvas.clipPath(this.foldPath);

            // Each post call applies after the previous one: flip y, move by deltaX and
            // adjustedDragY + pageEdgeY, then turn by angle about the drag point.
            Matrix flippedBackPageMatrix = new Matrix();
            flippedBackPageMatrix.postScale(1.0f, -1.0f);

            flippedBackPageMatrix.postTranslate(deltaX, adjustedDragY + pageEdgeY);
            flippedBackPageMatrix.postRotate(angle, constrainedDragX, adjustedDragY);
            canvas.drawBitmap(backPageBitmap, flippedBackPageMatrix, sheenPaint);
            canvas.restore();

            // Light band across the flap between the midpoint to scanPoint and scanPoint, peaking
            // at 0.75 of that span.
            int shadowMatrixa = (scanPointX - constrainedDragX) / 2 + constrainedDragX;
            int shadowMatrixb = (scanPointY - adjustedDragY) / 2 + adjustedDragY;
            canvas.save();
            canvas.clipPath(this.foldPath);
            shadowPaint.setShader(new LinearGradient(shadowMatrixa, shadowMatrixb, scanPointX, scanPointY, new int[]{COLOR_TRANSPARENT, SHADOW_ALPHA_LIGHT, COLOR_TRANSPARENT}, new float[]{0.0f, 0.75f, 1.0f}, Shader.TileMode.CLAMP));
            canvas.drawRect(0f, 0f, (float) viewWidth, (float) viewHeight, shadowPaint);
            canvas.restore();
            // One 18 px gradient, rotated about the drag point, is drawn twice: by angle in the
            // part along the fold toward the right edge, then turned by a further 270 degrees, one
            // way or the other by edge, in the part toward pageEdgeY.
            LinearGradient mShadowFrontGradient = new LinearGradient(constrainedDragX, adjustedDragY, constrainedDragX + 18, adjustedDragY, SHADOW_ALPHA_LIGHT, COLOR_TRANSPARENT, Shader.TileMode.CLAMP);
            this.foldPath.rewind();
            this.foldPath.moveTo(constrainedDragX, adjustedDragY);
            this.foldPath.lineTo(foldCurveStartX, foldCurveStartY);
            this.foldPath.quadTo(foldCtrlX, foldCtrlY, sheenMatrixY, sheenMatrixB);
            this.foldPath.lineTo(xScheBposA, yScheBposA);
            Matrix l = new Matrix();
            l.postRotate(angle, constrainedDragX, adjustedDragY);
            mShadowFrontGradient.setLocalMatrix(l);
            shadowPaint.setShader(mShadowFrontGradient);
            canvas.save();
            canvas.clipPath(this.foldPath);
            canvas.drawRect(0f, 0f, (float) viewWidth, (float) viewHeight, shadowPaint);
            canvas.restore();
            float mDegrees = pageEdgeY == 0 ? -270.0f : 270.0f;
            this.foldPath.rewind();
            this.foldPath.moveTo(constrainedDragX, adjustedDragY);
            this.foldPath.lineTo(xScheBposA, yScheBposA);
            this.foldPath.lineTo(sheenMatrixX, sheenMatrixA);
            this.foldPath.quadTo(cornerCtrlX, cornerCtrlY, foldCurveOriginX, pageOriginY);
            Matrix mFoldShadowMatrix = new Matrix();
            mFoldShadowMatrix.postRotate(angle + mDegrees, constrainedDragX, adjustedDragY);
            mShadowFrontGradient.setLocalMatrix(mFoldShadowMatrix);
            shadowPaint.setShader(mShadowFrontGradient);
            canvas.save();
            canvas.clipPath(this.foldPath);
            canvas.drawRect(0f, 0f, (float) viewWidth, (float) viewHeight, shadowPaint);
            canvas.restore();
        } else {
            drawFlatCurl(canvas, backPageBitmap, frontPageBitmap);
        }
    }

    /**
     * bitmapBack fills the view, bitmap covers everything left of displayDragX, and the band up to
     * secondaryOriginX shows bitmap mirrored over the fill color, with shadows at its edges; the
     * band shrinks to nothing as currentX reaches the right edge.
     */
    public final void drawFlatCurl(Canvas canvas, Bitmap bitmap, Bitmap bitmapBack) {
        // maxDistX is at least 1, and displayDragX is currentX cut to the page width.
        int maxDistX = Math.max(1, viewWidth - edgeOffset);
        int displayDragX = Math.min(currentX, viewWidth - edgeOffset);

        // For W=1000 and currentX=400, yOffset is 240, so the fold band spans 400 to 640.
        int yOffset = (int) ((maxDistX - displayDragX) * 0.4d);
        int secondaryOriginX = displayDragX + yOffset;

        // Turning back moves the band left by its own width so that it ends at the drag point; in
        // the example it becomes 160 to 400.
        if (getCurrentPage() == PageDirection.previous) {
            secondaryOriginX -= yOffset;
            displayDragX -= yOffset;
        }

        canvas.drawBitmap(bitmapBack, 0f, 0f, bitmapPaint);
        clipPath.rewind();
        clipPath.moveTo(displayDragX, 0f);
        clipPath.lineTo(displayDragX, viewHeight);
        clipPath.lineTo(0f, viewHeight);
        clipPath.lineTo(0f, 0f);
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint);
        canvas.restore();

        // Same choice of fill color as drawCurl, averaging the folding page here.
        ReadingController ctrl = (ReadingController) ReaderHost.instance;
        if (ctrl != null && ctrl.getProfile() != null) {
            backgroundColor = ImageUtils2.toArgbColor(ctrl.getProfile().colorProfile.getDefaultColor());
        } else {
            PageColor col = ImageUtils2.computeAverageColor(bitmap);
            backgroundColor = Color.argb(col.alpha, col.red, col.green, col.blue);
        }
        this.foldPath.rewind();
        this.foldPath.moveTo(secondaryOriginX, 0f);
        this.foldPath.lineTo(secondaryOriginX, viewHeight);
        this.foldPath.lineTo(displayDragX, viewHeight);
        this.foldPath.lineTo(displayDragX, 0f);
        canvas.save();
        canvas.clipPath(this.foldPath);
        canvas.drawColor(backgroundColor);
        canvas.restore();
        canvas.save();
        canvas.clipPath(this.foldPath);

        // Mirrors bitmap about x = viewWidth / 2, then shifts it by displayDragX - edgeOffset; the
        // band clip shows only that slice.
        Matrix flippedMatrix = new Matrix();
        flippedMatrix.postScale(-1.0f, 1.0f, viewWidth / 2, viewHeight / 2);
        flippedMatrix.postTranslate(displayDragX - edgeOffset, 0f);
        canvas.drawBitmap(bitmap, flippedMatrix, sheenPaint);
        canvas.restore();

        int gradientEnd;

        // An 80 px medium shadow falls right of the band, and an 18 px light gradient runs from
        // displayDragX toward the left.
        shadowPaint.setShader(new LinearGradient(secondaryOriginX, 0f, secondaryOriginX + 80, 0f, SHADOW_ALPHA_MEDIUM, COLOR_TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(secondaryOriginX, 0f, gradientEnd = secondaryOriginX + 80, viewHeight, shadowPaint);

        shadowPaint.setShader(new LinearGradient(displayDragX, 0f, gradientEnd = displayDragX - 18, 0f, SHADOW_ALPHA_LIGHT, COLOR_TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(displayDragX, 0f, gradientEnd, viewHeight, shadowPaint);

        // The last shadow spans about the right half of the band, peaking in its middle since a
        // null positions array spaces the colors evenly. For the band 400 to 640, length 240 and
        // spread 30 give 610 - 90 = 520, so it runs 520 to 640; a start at or below 0 becomes 1.
        int shadowLength = secondaryOriginX - displayDragX;
        int spread = (int) (shadowLength * 0.125f);
        int shadowMarginA = secondaryOriginX - spread;
        int gradientSize = shadowMarginA - (int) (shadowLength * 0.375f);
        shadowMarginA = gradientSize <= 0 ? 1 : gradientSize;

        shadowPaint.setShader(new LinearGradient(shadowMarginA, 0f, secondaryOriginX, 0f, new int[]{COLOR_TRANSPARENT, SHADOW_ALPHA_LIGHT, COLOR_TRANSPARENT}, null, Shader.TileMode.CLAMP));
        canvas.drawRect((float) shadowMarginA, 0f, (float) secondaryOriginX, (float) viewHeight, shadowPaint);
    }

    /**
     * Reuses a copy while its soft reference still holds it and makes a new ARGB_8888 mutable copy
     * otherwise; a new cacheSeed makes fresh keys for the same bitmaps.
     */
    public final Bitmap getMutableCopy(Bitmap bitmap) {
        String key = cacheSeed + bitmap.toString();
        SoftReference<Bitmap> cached = bitmapCache.get(key);
        Bitmap cachedBitmap = cached == null ? null : cached.get();
        if (cachedBitmap == null) {
            Bitmap mutableCopy;
            mutableCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmapCache.put(key, new SoftReference<>(mutableCopy));
            return mutableCopy;
        } else {
            return cachedBitmap;
        }
    }

    /**
     * The four parameters are the coordinates of two points, not differences, and the result is
     * their straight-line distance.
     */
    public final float distanceBetween(float dx1, float dy1, float dx2, float dy2) {
        return ImageUtils2.sqrt((dx1 - dx2) * (dx1 - dx2) + (dy1 - dy2) * (dy1 - dy2));
    }
}
