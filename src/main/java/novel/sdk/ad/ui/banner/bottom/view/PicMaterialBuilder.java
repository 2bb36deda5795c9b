package novel.sdk.ad.ui.banner.bottom.view;

public class PicMaterialBuilder {
}
