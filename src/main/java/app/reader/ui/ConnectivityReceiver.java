/*
 * When a broadcast arrives and no network is available, disables AI roles on the
 * MultiRoleTtsManager singleton, cancels its task and refreshes the reader banner.
 */
package app.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.image.ImageUtils2;
import app.reader.menu.ReaderBridge;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * The manager argument is not kept; onReceive uses the singleton instead.
     */
    public ConnectivityReceiver(MultiRoleTtsManager manager) {}

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ImageUtils2.isNetworkAvailable(context)) {
            MultiRoleTtsManager.getInstance().setAiRoleEnabled(false);
            MultiRoleTtsManager.getInstance().cancelTask();
            ReaderBridge.refreshReaderBanner();
        }
    }
}
