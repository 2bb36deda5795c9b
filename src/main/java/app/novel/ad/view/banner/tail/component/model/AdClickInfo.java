package app.novel.ad.view.banner.tail.component.model;

import app.reader.stat.AdPageType;
import app.reader.stat.AdActionType;
import lib.novel.core.model.data.AdData;
public class AdClickInfo {

    public AdData adData;
    public String adDetailUrl;
    public String adUrl;
    public String detailUrl;
    public boolean flags;

    public void reportAction(String text) {
    }

    public void setPageAndAction(AdPageType adPageType, AdActionType adActionType) {
    }
}
