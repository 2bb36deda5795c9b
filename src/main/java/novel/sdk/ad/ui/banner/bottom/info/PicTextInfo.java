package novel.sdk.ad.ui.banner.bottom.info;

public class PicTextInfo {
    public boolean flag;
    public String text;

    public PicTextInfo(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }
}
