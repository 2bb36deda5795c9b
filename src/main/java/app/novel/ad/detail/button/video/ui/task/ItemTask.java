package app.novel.ad.detail.button.video.ui.task;

public class ItemTask {
    public boolean flag;
    public boolean flag1;
    public AdItem adItem;
    public String text;
    public Object obj;
    public Object obj5;

    public ItemTask(boolean flag, boolean flag1, AdItem adItem, String text, Object obj, Object obj5) {
        this.flag = flag;
        this.flag1 = flag1;
        this.adItem = adItem;
        this.text = text;
        this.obj = obj;
        this.obj5 = obj5;
    }
}
