/*
 * Serves as an ad action callback by calling execute on the shared AdRewardSession.adsByPosition
 * listener.
 */
package app.novel.ad.view.tracking.event;


import app.ads.AdAction;
import app.novel.reader.NetworkUtils2;

/**
 * Forwards the action to {@link AdRewardSession#adsByPosition}.
 */
public class AdRequestParams implements NetworkUtils2.AdAction {

    public AdRequestParams(WelfareClaimTask listener) {}

    @Override
    public void execute() {
        AdRewardSession.adsByPosition.execute();
    }


}
