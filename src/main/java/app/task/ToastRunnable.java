/*
 * Shows a toast with the given message and duration through one shared toast in
 * ApiClient.currentToast. Later calls update and reshow that toast rather than building a new one.
 * The first call creates it from the SDK application and tries to centre its text. Any failure is
 * ignored.
 */
package app.task;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

public class ToastRunnable implements Runnable {
    
    public final String message;
    public final int duration;
    
    public ToastRunnable(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        try {
            if (ApiClient.currentToast == null) {
                ApiClient.currentToast = Toast.makeText(
                        ((SdkConfig2) ApiClient.instance).application,
                        message,
                        duration
                );
                try {
                    // getView can return null for text toasts on newer platforms; the exception is
                    // caught, so only the centring is skipped.
                    TextView v = ApiClient.currentToast.getView().findViewById(android.R.id.message);
                    v.setGravity(Gravity.CENTER);    
                } catch (Exception e2) {
                }
                
            } else {
                // A reused toast takes the new duration and text before it is shown again.
                ApiClient.currentToast.setDuration(duration);
                ApiClient.currentToast.setText(message);
            }
            ApiClient.currentToast.show();    
        }
        catch (Throwable t) {
        }
    }

}
