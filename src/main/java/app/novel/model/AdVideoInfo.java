package app.novel.model;

import java.io.Serializable;

/**
 * Offer shown on the chapter pay page: watch a video (or take a bonus) instead of paying. endTime
 * is in epoch seconds; actionType 1 means the offer is a reward video.
 */
public class AdVideoInfo implements Serializable {
    public int actionType;
    public String title;
    public String desc;
    public String buyDesc;
    public String ruleDesc;
    public String extra;
    public long endTime;
    public CharSequence charSequence;

    public AdVideoInfo(CharSequence charSequence) {
        this.charSequence = charSequence;
    }
}
