package novel.reader.sdk.ad.banner.material;

public class BaseBannerLoader {
}
