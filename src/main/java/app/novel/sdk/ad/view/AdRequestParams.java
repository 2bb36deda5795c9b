package app.novel.sdk.ad.view;

public class AdRequestParams {


}
