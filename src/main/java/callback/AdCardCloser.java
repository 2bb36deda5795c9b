/*
 * An AdAction that, when executed, runs the loading action held by the given
 * BannerPrimaryClickListener.
 */
package callback;

import app.ads.AdAction;

public class AdCardCloser implements AdAction {
    public final BannerPrimaryClickListener primaryListener;
    @Override
    public void execute() { primaryListener.loading.execute(); }
    public AdCardCloser(BannerPrimaryClickListener primaryListener) { this.primaryListener = primaryListener; }
}
