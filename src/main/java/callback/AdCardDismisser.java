/*
 * An AdAction that runs the loading action of the session's primary listener when executed.
 */
package callback;

import app.ads.AdAction;

public class AdCardDismisser implements AdAction {
    public final AdRewardSession session;
    @Override
    public void execute() { session.primaryListener.loading.execute(); }
    public AdCardDismisser(AdRewardSession session) { this.session = session; }
}
