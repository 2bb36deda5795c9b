package app.lifecycle;

import android.view.Window;
import android.view.WindowManager;

/**
 * Turns on hardware acceleration of the activity's window (posted once it is attached).
 */
public class WindowAccelerateTask implements Runnable {
    public NovelSlideActivity novelSlideActivity;

    public WindowAccelerateTask(NovelSlideActivity novelSlideActivity) {
        this.novelSlideActivity = novelSlideActivity;
    }

    @Override
    public void run() {
        if (novelSlideActivity == null || novelSlideActivity.isFinishing()) {
            return;
        }
        Window window = novelSlideActivity.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }
}
