package novel.reader.core.pay.freead.callback;

import android.app.Activity;

import app.ads.AdManager;

/**
 * The page behind the free-ad purchase dialog: buying asks for the free-ad privilege, and the page
 * closes once that is answered.
 */
public class AdDataModel {
    public final Activity activity;

    public AdDataModel(Activity activity) {
        this.activity = activity;
    }

    public void onBuyClicked() {
        AdManager.INSTANCE.requestFreeAdWithCallback(success -> {
            if (activity != null) {
                activity.finish();
            }
        });
    }
}
