package novel.sdk.ad.ui.banner.bottom.info;

public class ActionInfo {
    public boolean flag;
    public String text;

    public ActionInfo(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }
}
