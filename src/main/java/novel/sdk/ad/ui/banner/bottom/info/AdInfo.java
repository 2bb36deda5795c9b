package novel.sdk.ad.ui.banner.bottom.info;



import java.util.List;import android.view.View;public class AdInfo {

    public String imageUrls;
    public boolean flag;
    public int value;
    public String text;
    public String text4;
    public View view;
    public String text6;
    public List<String> list;
    public List<String> list8;
    public String text9;
    public String text10;

    public AdInfo() {
    }

    public AdInfo(boolean flag, String imageUrls, int value, String text, String text4, View view, String text6, List<String> list, List<String> list8, String text9, String text10) {
        this.flag = flag;
        this.imageUrls = imageUrls;
        this.value = value;
        this.text = text;
        this.text4 = text4;
        this.view = view;
        this.text6 = text6;
        this.list = list;
        this.list8 = list8;
        this.text9 = text9;
        this.text10 = text10;
    }


}
