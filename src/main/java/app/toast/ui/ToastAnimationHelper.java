package app.toast.ui;

import android.widget.Toast;
public class ToastAnimationHelper {

    public static void applyAnimation(Toast toast, int value) {
    }

    public static void applyStyle(Toast toast, int value) {
    }
}
