package ad.inner.download.view;

public class AdInnerDownloadHolder {
    public AppInfoBinder appInfoBinder;

    public AdInnerDownloadHolder(AppInfoBinder appInfoBinder) {
        this.appInfoBinder = appInfoBinder;
    }
}
