/*
 * An AdAction that, when executed, runs the loading action of the given
 * BannerPrimaryClickListener.
 */
package callback;

import app.ads.AdAction;

public class AdCardBinder implements AdAction {
    public final BannerPrimaryClickListener primaryListener;
    @Override
    public void execute() { primaryListener.loading.execute(); }
    public AdCardBinder(BannerPrimaryClickListener primaryListener) { this.primaryListener = primaryListener; }
}
