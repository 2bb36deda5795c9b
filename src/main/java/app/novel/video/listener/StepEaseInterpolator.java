/*
 * Piecewise animation curve with a stepped pause. Modes 1 and 2 return the same curve; any other
 * mode passes the input through unchanged.
 */
package app.novel.video.listener;

import android.view.animation.Interpolator;

public class StepEaseInterpolator implements Interpolator {
    public int mode;
    public StepEaseInterpolator(int mode){
        this.mode = mode;
    }

    @Override
    public float getInterpolation(float input) {
        // Trace: 0.2 gives 0.066, 0.4 holds 0.1, 0.6 gives 0.15, 0.75 gives 0.5, and from 0.8 the
        // value is 1.
        if(mode == 1){
            if (input < 0.3) {
                return input * 0.33f;

            } else if (input < 0.5) {
                return 0.1f;

            } else if (input < 0.7) {
                return input * 0.5f - 0.15f;

            } else if (input < 0.8){
                // This steep segment climbs from 0.2 at 0.7 to 0.8 at 0.8, then the next branch
                // jumps to 1.
                return input * 6f - 4f;

            } else{
                return 1;
            }
        }else if(mode == 2){
            if (input < 0.3) {
                return input * 0.33f;

            } else if (input < 0.5) {
                return 0.1f;

            } else if (input < 0.7) {
                return input * 0.5f - 0.15f;

            } else if (input < 0.8){
                return input * 6f - 4f;

            } else{
                return 1f;
            }
        }else{
            return input;
        }
    }
}
