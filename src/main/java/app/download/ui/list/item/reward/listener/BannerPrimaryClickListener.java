package app.download.ui.list.item.reward.listener;

public class BannerPrimaryClickListener {
    public boolean flag;
    public AdListener adListener;
    public Object obj;

    public BannerPrimaryClickListener(boolean flag, AdListener adListener, Object obj) {
        this.flag = flag;
        this.adListener = adListener;
        this.obj = obj;
    }


}
