/*
 * Passes a close-icon tap on to the tip view's trigger as close; nothing happens when no trigger
 * is set.
 */
package novel.ui.authtips;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final AuthTipsView authTips;

    public CloseClickListener(AuthTipsView owner) {
        authTips = owner;
    }

    public void onClick(View v) {
        if (AuthTipsView.getCallback(authTips) != null) {
            AuthTipsView.getCallback(authTips).close();
       }
    }
}
