/*
 * Spec for one item. The constructor sets its name, tags, aliases, ItemFlags and a PayMenuPopup,
 * while the click, download, image, show and slot fields are filled afterwards.
 */
package app.model.data;

import java.util.List;

import app.novel.model.PayMenuPopup;

public class ItemSpec {
    public String name;
    public List<String> aliases;
    public ItemFlags flags;
    public List<String> tags;
    public PayMenuPopup adInfo;

    /**
     * The PayMenuPopup comes first here, not in field order.
     */
    public ItemSpec(PayMenuPopup adInfo, String name, List<String> tags, List<String> aliases, ItemFlags flags) {
        this.name = name;
        this.adInfo = adInfo;
        this.tags = tags;
        this.aliases = aliases;
        this.flags = flags;
    }

    public List<String> clicks;
    public String downloadUrl;
    public List<String> imageUrls;
    public List<String> showUrls;
    public String slotId;
    public List<String> urls;
}
