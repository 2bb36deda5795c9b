/*
 * Shows, when run, a TTS mobile-network dialog on the given activity, with localized title,
 * message, checkbox tip and two colored buttons. The user's choice reaches the callback through a
 * MobileNetworkTtsSetting listener, and a TtsFlagSetter is passed as the float-view presenter to
 * toggle the shared TtsGuideDialogs flag.
 */
package app.novel.tts;

import android.app.Activity;

import com.example.novelaarmerge.R;

import app.novel.util.NovelUtils;
import app.reader.tts.MobileNetworkTtsSetting;
import app.tts.dialog.TtsDialogFragment.TtsDialogBuilder;

public final class MobileNetworkDialogRunnable implements Runnable {
    public final Activity activity;
    public final Callback2 callback;

    @Override
    public void run() {
        // All texts come from the activity's resources, so the activity must be non-null when run
        // executes.
        String title = this.activity.getString(
                R.string.novel_global_tts_mobile_network_dialog_title);
        String toneTip = this.activity.getString(
                R.string.novel_global_tts_mobile_network_dialog_message);
        String notTips = this.activity.getString(
                R.string.novel_global_tts_mobile_network_dialog_checkbox_tips);
        String openTips = this.activity.getString(
                R.string.novel_global_tts_mobile_network_dialog_button1);
        int openTextColor = NovelUtils.getColor(R.color.NC1);
        String notOpenTips = this.activity.getString(
                R.string.novel_global_tts_mobile_network_dialog_button2);
        int notOpenTextColor = NovelUtils.getColor(R.color.GC1);

        TtsDialogBuilder builder = new TtsDialogBuilder<>();
        builder.titleText = title;
        builder.descText = toneTip;
        builder.checkboxTipsText = notTips;
        // The checkbox starts selected, and Boolean.TRUE is attached as the dialog's data.
        builder.checkboxSelected = true;
        builder.data = Boolean.TRUE;
        builder.btn1Text = openTips;
        builder.btn1Color = openTextColor;
        builder.btn2Text = notOpenTips;
        builder.btn2Color = notOpenTextColor;
        // The callback is never called here directly; only this listener receives it.
        builder.listener = new MobileNetworkTtsSetting(callback);
        builder.floatViewPresenter = new TtsFlagSetter();
        builder.build().show(activity);
    }

    public MobileNetworkDialogRunnable(Activity activity, Callback2 callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
