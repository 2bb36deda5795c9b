package reader.sdk.page.ad.slot.render.banner;

public class BannerRenderer {
}
