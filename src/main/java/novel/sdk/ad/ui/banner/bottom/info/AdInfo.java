package novel.sdk.ad.ui.banner.bottom.info;

public class AdInfo {

    public String imageUrls;


}
