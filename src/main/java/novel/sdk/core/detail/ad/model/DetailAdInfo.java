package novel.sdk.core.detail.ad.model;

public class DetailAdInfo {

    public String description; // GEN
    public String appName; // GEN
    public String packageName; // GEN
}
