package animation.interpolator.cubic;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Interpolator responsible for the change speed of animation
 */
public class CubicBezierInterpolator implements Interpolator {
	public final PointF startControl = new PointF();
	public final PointF endControl = new PointF();
	public int lastIndex = 0;

	/**
	 * Create Bezier based on a cubic function
	 * @param x1 the X coordinate of the first point
	 * @param y1 the Y coordinate of the first point
	 * @param x2 the X coordinate of the second point
	 * @param y2 the Y coordinate of the second point
	 */
	public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
		startControl.x = x1;
		startControl.y = y1;

		endControl.x = x2;
		endControl.y = y2;
	}

	/**
	 * Calculate the cubic Bezier curve.
	 * @param t is a value from 0.0 to 1.0
	 * @param p0 the param, usually is 0.0
	 * @param p1 the first point control
	 * @param p2  the end point control
	 * @param p3  the param which is 1 usually
	 */
	public final double bezier(double t, double p0, double p1, double p2, double p3) {
		return (1 - t) * (1 - t) * (1 - t) * p0 + 3 * (1 - t) * (1 - t) * t * p1 + 3 * (1 - t) * t * t * p2 + t * t * t * p3;
	}

	@Override
	public float getInterpolation(float progress) {
		double t = progress, x = 0.0, y = 0.0;

		// Samples t in 4096 steps of 1/4096, so i = 2048 gives t = 0.5.
		final int nXvalues = 4096;

		// The scan resumes at lastIndex, so calls are expected with rising progress; a lower
		// progress rewinds lastIndex to 0 before the scan.
		if (bezier((double) (lastIndex * 1.0F / nXvalues), 0, startControl.x, endControl.x, 1) > progress) {
			lastIndex = 0;
		}
		for (int i = lastIndex; i < nXvalues; i++) {
			t = (double) (i * 1.0F / nXvalues);
			x = bezier(t, 0, startControl.x, endControl.x, 1);

			if (x >= progress) {
				lastIndex = i;
				break;
			}
		}

		y = bezier(t, 0, startControl.y, endControl.y, 1);

		// Values above .999 snap to 1 and rewind lastIndex, so the next run scans from t = 0
		// again.
		if (y > .999) {
			y = 1;
			lastIndex = 0;
		}

		return (float) y;
	}
}
