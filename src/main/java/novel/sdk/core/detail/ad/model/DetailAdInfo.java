package novel.sdk.core.detail.ad.model;

public class DetailAdInfo {
}
