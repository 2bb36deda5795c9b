package ad.inner.download.view;

import app.novel.detail.info.panel.action.AppInfoBinder;

public class AdInnerDownloadHolder {
    public AppInfoBinder appInfoBinder;

    public AdInnerDownloadHolder(AppInfoBinder appInfoBinder) {
        this.appInfoBinder = appInfoBinder;
    }
}
