package novel.sdk.core.detail.ad.model;

public class DetailAdInfo {

    public String description; // GEN
    public /*?*/Object appName; // GEN
    public /*?*/Object packageName; // GEN
}
