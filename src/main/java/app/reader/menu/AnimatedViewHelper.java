/*
 * Plays a stored animation on a stored view no more than once per animation run. start and
 * startAnimation do nothing until both fields are set, and detach clears the view so that later
 * calls return early.
 */
package app.reader.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class AnimatedViewHelper {
    public View view;
    public Animation animation;

    public synchronized void start() {
        startAnimation();
    }

    public synchronized void detach() {
        view = null;
    }

    public synchronized void startAnimation() {
        if (view == null || animation == null) {
            return;
        }

        if (!animation.hasStarted()) {
            view.startAnimation(animation);
        }
    }

    public AnimatedViewHelper(Context context, ViewGroup parent) {
    }
}
