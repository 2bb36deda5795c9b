/*
 * Hands outside callers an IMzqEntrance backed by a new MzqTaskManager, creating the notification
 * channel through DeviceHelper first when a context is given.
 */
package com.telsaria.jtrw.mzqjtrw;

import android.content.Context;

import com.telsaria.jtrw.impl.IMzqEntrance;
import com.telsaria.jtrw.manager.MzqTaskManager;
import com.alnenix.download.DeviceHelper;

public class MzqEntranceFactory {


    /**
     * 开放对外接口
     */
    public static IMzqEntrance create(Context context) {

        // A null context skips channel creation but is still passed on to MzqTaskManager.
        if (context != null) {
            DeviceHelper.createNotificationChannel2(context);
        }

        return new MzqTaskManager(context);
    }


}
