package app.intercept.listener;

import android.content.Context;

/**
 * Told when a scheme asks for an app upgrade the app does not have (the "upgrade" parameter): it tells the
 * user, and the statistics event that goes with it.
 */
public interface Listener2 {

    void onAttach(Context context);

    void onEvent(String id, String value);
}
