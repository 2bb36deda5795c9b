// Stand-in for the AnyThink SDK's native prepare info (which child views take clicks).
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareExInfo {
    private final List<View> clickViews = new ArrayList<>();

    public void setClickViewList(List<View> views) {
        clickViews.clear();
        if (views != null) clickViews.addAll(views);
    }

    List<View> getClickViewList() {
        return clickViews;
    }
}
