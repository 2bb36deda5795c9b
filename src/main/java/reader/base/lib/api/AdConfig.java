package reader.base.lib.api;

/** The ad slot the reader shows interstitial ads from (set by the host's ad part; empty: none). */
public class AdConfig {
    public String slotId = "";
    public String appId = "";
    public String source = "";
}
