/*
 * Shows a custom view as a system Toast anchored bottom-center and raised by bottomOffset, with
 * the toast_animation style applied through ToastAnimationHelper.
 */
package app.toast.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.example.novelaarmerge.R;

public final class ShowBottomToast implements Runnable {
    public final Context context;
    public final View view;
    public final int bottomOffset;

    public ShowBottomToast(Context context, View view, int bottomOffset) {
        this.context = context;
        this.view = view;
        this.bottomOffset = bottomOffset;
    }

    @SuppressLint("PrivateResource")
    @Override
    public void run() {
        Toast toast = new Toast(context);
        ToastUtils.addListener(toast);
        toast.setView(view);
        // With bottom gravity the y value counts up from the bottom edge, so a bottomOffset of 200
        // puts the toast 200 px above the bottom.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, bottomOffset);
        ToastAnimationHelper.applyStyle(toast, R.style.toast_animation);
        toast.show();
    }


}
