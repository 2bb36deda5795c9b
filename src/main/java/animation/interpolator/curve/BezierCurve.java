/*
 * An empty interface that declares no methods or constants.
 */
package animation.interpolator.curve;

public interface BezierCurve {

}
