/*
 * Implements Listener2 so that attaching opens the unsupported-scheme dialog activity and each
 * event is passed by id and value to the UBC service.
 */
package app.scheme.dispatch;

import android.content.Context;
import android.content.Intent;

import app.scheme.launch.activity.util.ActivityStarter;
import app.intercept.listener.Listener2;

import com.baidu.searchbox.SchemeNotSupportDialogActivity;
import com.baidu.ubc.UBCManager;

import bridge.impl.AppContextHolder;

/**
 * Shows the unsupported-scheme dialog and forwards UBC events.
 */
public class SchemeFallbackHandler implements Listener2 {

    @Override
    public void onAttach(Context context) {
        Intent intent = new Intent(context, SchemeNotSupportDialogActivity.class);
        ActivityStarter.startActivitySafely(context, intent, false);
    }

    @Override
    public void onEvent(String id, String value) {
        // The UBC service is looked up on each event; if it is unavailable the event is dropped
        // without error.
        UBCManager unitedScheme = (UBCManager) AppContextHolder.getService(UBCManager.SERVICE_REFERENCE);
        if(unitedScheme != null){
            unitedScheme.onEvent(id, value);
        }
    }
}
