package sdk.novel.core.ad.video.vv.endframe.impl;

public class AdRequestParams {

    public String adId;
    public String action;

    public void setAction(String value) {
        this.action = value;
    }


}
