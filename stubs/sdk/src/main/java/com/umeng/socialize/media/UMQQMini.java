// Stand-in for the UMeng share SDK: shared QQ mini program.
package com.umeng.socialize.media;

public class UMQQMini extends BaseMediaObject {
    private String path;
    private String miniAppId;

    public UMQQMini(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }
}
