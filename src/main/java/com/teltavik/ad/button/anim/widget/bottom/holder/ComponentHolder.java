package com.teltavik.ad.button.anim.widget.bottom.holder;

import app.novel.model.AdItem;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;

/**
 * The ad shown by a large novel video ad's bottom view (its item, picture URL and name) and how its
 * clicks are reported.
 */
public abstract class ComponentHolder {
    public AdItem adItem;
    public String picUrl;
    public String name;

    public abstract void reportStat(String statKey);

    public abstract void reportEvent(AdPageType pageType, AdActionType actionType);
}
