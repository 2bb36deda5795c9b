package novel.sdk.ad.ui.banner.bottom.view;

import app.novel.detail.info.panel.action.AppInfoBinder;
public class BottomBannerView {

    public AppInfoBinder appInfo;

    public BottomBannerView setAppInfo(AppInfoBinder value) {
        this.appInfo = value;
        return this;
    }
}
