package app.model.data;

import sdk.reader.novel.lib.model.data.detail.ItemInfo;
public class ItemGroup {

    /**
     * Any of the normal, hover and pressed catalogs may be null.
     */
    public String label;
    public Catalog normal;
    public boolean clickable;
    public Catalog hover;
    public Catalog pressed;
    public String key;

    public boolean addItem;
    public boolean adsById;
    public String bookTitle;
    public String ext;
    public ItemInfo extraInfo;
    public String fromPage;
    public ItemInfo info;
    public String itemId;
    public String position;
    public boolean readItem;
    public boolean removeAdInfo;
    public String section;
}
