/*
 * Builds and shows the ad-free authorization tip. run makes the toast, stores its timer in
 * AuthTipsUtil.toastTimer so that AuthTipsTrigger can cancel it, sets the tip view, and then
 * starts the timers.
 */
package app.novel.freeadauth;

import android.content.Context;
import android.widget.Toast;

import app.novel.reader2.ToastTimerController;
import novel.ui.authtips.AuthTipsView;
import app.novel.reader.TtsTaskHolder;
import app.novel.model.AdConfig2;

import app.ubc.sdk.union.context.SdkRegistry;

public final class AuthTipsToast implements Runnable {
    public final Context context;

    @Override
    public void run() {
        Toast toast = AuthTipsUtil.makeToast(context);
        AuthTipsUtil.toastTimer = new ToastTimerController(toast, 5000);
        AdConfig2 adConfig2 = TtsTaskHolder.flowController.currentTask;
        // With no current config there is no picture. The night field is used when
        // SdkRegistry.isEnabled() returns true.
        String wifiImg = adConfig2 == null ? null
                : SdkRegistry.isEnabled() ? adConfig2.noAdauthPicNight : adConfig2.noAdauthPic;
        toast.setView(new AuthTipsView(context, wifiImg, true, new AuthTipsTrigger(this)));
        AuthTipsUtil.toastTimer.startTimers();

    }

    public AuthTipsToast(Context context) {
        this.context = context;
    }
}
