package app.novel.ad.view.banner.tail.component.model;

import lib.novel.core.model.data.AdData;
public class AdClickInfo {

    public AdData adData;
    public String adDetailUrl;
    public String adUrl;
    public String detailUrl;
    public boolean flags;


}
