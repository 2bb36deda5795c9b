package novel.reader.sdk.ad.task.base;

import ad.banner.material.BannerDataCallback;
public class AdTask {

    public BannerDataCallback listener;

    public void execute() {
    }
    public boolean flag;
    public boolean flag1;
    public AdItem adItem;
    public String text;
    public Object obj;
    public Object obj5;
    public ItemFlags itemFlags;

    public AdTask(boolean flag, boolean flag1, AdItem adItem, String text, Object obj, Object obj5, ItemFlags itemFlags) {
        this.flag = flag;
        this.flag1 = flag1;
        this.adItem = adItem;
        this.text = text;
        this.obj = obj;
        this.obj5 = obj5;
        this.itemFlags = itemFlags;
    }
}
