package reader.sdk.page.ad.slot.view.container;

public class BannerAdContainerView {


}
