package novel.sdk.core.common.adapter.shelf.item;

public class ShelfEmptyItem {
}
