package app.novel.core.ui.titlebar;

public class BannerSecondaryClickListener {

    public void attach() {
    }


}
