/*
 * Abstract shelf group item that adds an item config and a ready flag.
 */
package app.discovery.novel.listener;

import app.novel.shelf.group.ShelfGroupItemBase;
import app.model.data.ItemConfig;

public abstract class NovelPageBase  extends ShelfGroupItemBase {
    public ItemConfig itemConfig;
    public boolean ready;
}
