package com.hz.wzsdk.core.entity;

/**
 * Base of list items that can share a list with ad rows: hasAd marks a placeholder row where an
 * ad is shown instead of the item.
 */
public class AdAdapterBean {
    private boolean hasAd;

    public boolean isHasAd() {
        return hasAd;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }
}
