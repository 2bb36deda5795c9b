/*
 * Registers a GameQuickProcessor with the shared QuickManager during init, so game quick routes
 * are handled from startup; postInit does nothing.
 */
package com.hz.mobile.game.sdk.api;

import android.app.Application;

import com.hz.mobile.game.sdk.bll.GameQuickProcessor;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class GameSDKInitProcessor extends SdkInitProcessor {
    @Override
    public void init(Application application) {
        QuickManager.INSTANCE.init(new GameQuickProcessor());
    }

    @Override
    public void postInit(Application application) {

    }
}
