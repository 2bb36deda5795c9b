/*
 * Click handler on a VIP ad in the guide that may turn off the reader's night mode and usually
 * finishes the activity.
 */
package app.novel.guide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.reader.data2.ReaderManager;

public class VipAdClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean keepOpen;
    public final String adKey;
    public final String vipType;

    public VipAdClickListener(NovelFloatGuideActivity activity, boolean keepOpen, String adKey, String vipType) {
        this.activity = activity;
        this.keepOpen = keepOpen;
        this.adKey = adKey;
        this.vipType = vipType;
    }

    @Override
    public void onClick(View click) {
        if (!this.keepOpen) {
            ReaderManager.getInstance(this.activity).setNightMode(false);
        }
        // The activity stays open for the VIP entry shown after ad 1086
        if (!"vip_after_ad1086".equalsIgnoreCase(this.adKey) || !"vip".equalsIgnoreCase(this.vipType)) {
            // Reached when adKey is not "vip_after_ad1086" or vipType is not "vip", ignoring case;
            // a null in either also lands here, while "VIP_AFTER_AD1086" with "Vip" skips it.
            this.activity.finish();
        }
    }
}
