package lib.http.client.core.request;

public class BannerAdContainerView {


}
