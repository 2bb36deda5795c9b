/*
 * Plain data record for one banner ad: identity, tag, timing limits, shown state, click command
 * and button info.
 */
package ad.banner.material;

public abstract class BannerAdData {

    public String id;

    public String name;

    public String tag;

    public long time;

    public ButtonInfo adInfo;
    /**
     * Both duration bounds start at Integer.MAX_VALUE, widened to long.
     */
    public long maxDuration = Integer.MAX_VALUE;
    public long minDuration = Integer.MAX_VALUE;

    public boolean shown;

    public long bannerTime;
    public boolean clickable;
    public String cmd;
    public long duration;
    public String type;
}
