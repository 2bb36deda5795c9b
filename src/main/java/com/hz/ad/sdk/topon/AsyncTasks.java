package com.hz.ad.sdk.topon;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.hz.ad.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a self-rendered TopOn native ad's material into the native_ad_item layout.
 */
public class AsyncTasks {

    /**
     * Fills the title and description views and registers them (and the whole item) as the views
     * that take the ad's clicks.
     */
    public static void bindNativeAd(Context context, ATNativeMaterial material, View renderView, ATNativePrepareExInfo ext) {
        TextView title = renderView.findViewById(R.id.native_ad_title);
        TextView desc = renderView.findViewById(R.id.native_ad_desc);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(renderView);
        if (title != null) {
            title.setText(material.getTitle());
            clickViews.add(title);
        }
        if (desc != null) {
            desc.setText(material.getDescriptionText());
            clickViews.add(desc);
        }
        if (ext != null) {
            ext.setClickViewList(clickViews);
        }
    }
}
