package novel.reader.sdk.ad.task.base;

import ad.banner.material.BannerDataCallback;
public class AdTask {

    public BannerDataCallback listener;

    public void execute() {
    }
}
