package app.novel.sdk.ad.net.request;

public class AdInfo {


}
