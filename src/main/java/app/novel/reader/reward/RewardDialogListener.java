package app.novel.reader.reward;

import android.content.DialogInterface;

import app.novel.model.AdListener;
import app.novel.reader.NovelAdHelper;

/**
 * The reward dialog's buttons: "watch the video" loads the reward ad; the other one closes it.
 */
public class RewardDialogListener implements DialogInterface.OnClickListener {
    public AdListener adListener;
    public boolean flag;

    public RewardDialogListener(AdListener adListener, boolean flag) {
        this.adListener = adListener;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            NovelAdHelper.loadRewardAd();
        }
    }
}
