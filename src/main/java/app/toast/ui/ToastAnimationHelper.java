package app.toast.ui;

import android.widget.Toast;
public class ToastAnimationHelper {

    /** Sets the toast window's animation style (the toast keeps it in its hidden window params). */
    public static void applyAnimation(Toast toast, int value) {
        applyStyle(toast, value);
    }

    public static void applyStyle(Toast toast, int value) {
        try {
            java.lang.reflect.Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            java.lang.reflect.Field paramsField = tn.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            ((android.view.WindowManager.LayoutParams) paramsField.get(tn)).windowAnimations = value;
        } catch (Exception e) {
            // a platform without these fields shows the toast with its default animation
        }
    }

    /** Gives a drawable shown in a toast its own size as bounds when it has none. */
    public static void prepareDrawable(android.graphics.drawable.Drawable drawable) {
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    /** A toast diagnostic in the novel log. */
    public static void log(String message) {
        android.util.Log.d("NovelToast", message);
    }
}
