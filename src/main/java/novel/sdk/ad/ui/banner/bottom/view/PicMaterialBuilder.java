package novel.sdk.ad.ui.banner.bottom.view;

public class PicMaterialBuilder {
    public boolean flag;

    public PicMaterialBuilder(boolean flag) {
        this.flag = flag;
    }

    public Object setTitle(String text, boolean flag) {
        return null;
    }
}
