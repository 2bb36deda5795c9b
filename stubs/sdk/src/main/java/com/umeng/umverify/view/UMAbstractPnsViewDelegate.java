// Stand-in for the UMeng one-click phone verification SDK: hook for a custom layout of the auth page.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
