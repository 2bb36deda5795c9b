package app.toast.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Posted to the toast's touch-blocking layer once the exit animation has ended: takes the layer
 * off and marks that no highlight toast is showing.
 */
public class ExitCallbackTask implements Runnable {
    public ExitAnimationListener exitAnimationListener;

    public ExitCallbackTask(ExitAnimationListener exitAnimationListener) {
        this.exitAnimationListener = exitAnimationListener;
    }

    @Override
    public void run() {
        View layer = exitAnimationListener.animator.exitCallbackView;
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        if (HighlightToast.cachedView == layer) {
            HighlightToast.cachedView = null;
        }
        HighlightToast.highlightFlag = false;
    }
}
