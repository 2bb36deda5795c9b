/*
 * Shows a LinearLayout as a system Toast centered on screen with no offset, using the
 * highlight_toast_animation style. It builds the toast the same way as ShowBottomToast.
 */
package app.toast.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.novelaarmerge.R;

public final class ShowLayoutToast implements Runnable {
    public final Context context;
    public final LinearLayout layout;

    public ShowLayoutToast(Context context, LinearLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void run() {
        Toast toast = new Toast(context);
        ToastUtils.addListener(toast);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastAnimationHelper.applyStyle(toast, R.style.highlight_toast_animation);
        toast.show();
    }


}
