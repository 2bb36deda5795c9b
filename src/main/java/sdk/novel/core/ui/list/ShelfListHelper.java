package sdk.novel.core.ui.list;

public class ShelfListHelper {
}
