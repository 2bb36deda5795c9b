package novel.sdk.ad.ui.banner.bottom.info;



import java.util.List;import android.view.View;public class BannerAdInfo {
    public boolean flag;
    public String text;
    public int value;
    public String text3;
    public String text4;
    public View view;
    public String text6;
    public List<String> list;
    public List<String> list8;
    public String text9;
    public String text10;

    public BannerAdInfo(boolean flag, String text, int value, String text3, String text4, View view, String text6, List<String> list, List<String> list8, String text9, String text10) {
        this.flag = flag;
        this.text = text;
        this.value = value;
        this.text3 = text3;
        this.text4 = text4;
        this.view = view;
        this.text6 = text6;
        this.list = list;
        this.list8 = list8;
        this.text9 = text9;
        this.text10 = text10;
    }
}
