/*
 * Passes an image tap on to the tip view's trigger as showAuthGuide; nothing happens when no
 * trigger is set.
 */
package novel.ui.authtips;

import android.view.View;

public class ContentClickListener implements View.OnClickListener {
    public final AuthTipsView authTips;

    public ContentClickListener(AuthTipsView owner) {
        authTips = owner;
    }

    public void onClick(View v) {
        if (AuthTipsView.getCallback(authTips) != null) {
            AuthTipsView.getCallback(authTips).showAuthGuide();
        }
    }
}
