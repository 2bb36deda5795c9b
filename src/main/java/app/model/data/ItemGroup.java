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

    /** The bottom bar's add-to-shelf, read and remove-ad buttons (adsById: the add-to-shelf button as the page updates it). */
    public ItemInfo addItem;
    public ItemInfo adsById;
    public String bookTitle;
    public String ext;
    public ItemInfo extraInfo;
    public String fromPage;
    public ItemInfo info;
    public String itemId;
    public String position;
    public ItemInfo readItem;
    public ItemInfo removeAdInfo;
    public String section;
}
