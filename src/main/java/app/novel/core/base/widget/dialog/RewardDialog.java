package app.novel.core.base.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The reward offer dialog: a title, the offer text, a dismiss button and a "watch the video"
 * button. Colours and icons of the buttons come from the app's theme.
 */
public class RewardDialog {
    public final AlertDialog dialog;

    public RewardDialog(Activity activity, String title, String content, String dismissText, int dismissColor,
                        Object dismissIcon, int dismissStyle, String watchText, int watchColor, Object watchIcon,
                        Object extra, DialogInterface.OnClickListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(dismissText, listener)
                .setPositiveButton(watchText, listener)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
