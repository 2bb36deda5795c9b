package app.model.data;

import java.io.Serializable;

/**
 * The shelf's pay pop-up (from the config answer): its texts, the three book covers and the VIP
 * command its button runs.
 */
public class BookshelfEconomicData implements Serializable {
    /** The tip was shown already (the shelf does not show it again). */
    public boolean finished;
    public String btnText;
    public boolean cleanY;
    public String content;
    public int count;
    public String cover0;
    public String cover1;
    public String cover2;
    public boolean isVip;
    public String title;
    public String vipCmd;
}
