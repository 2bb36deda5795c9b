// Stand-in for the UMeng one-click phone verification SDK: click on a view added to the auth page.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMCustomInterface {
    void onClick(Context context);
}
