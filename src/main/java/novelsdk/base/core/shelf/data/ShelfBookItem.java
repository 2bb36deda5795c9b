package novelsdk.base.core.shelf.data;

public class ShelfBookItem {
}
