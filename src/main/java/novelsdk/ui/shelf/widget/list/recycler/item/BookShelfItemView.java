package novelsdk.ui.shelf.widget.list.recycler.item;

public class BookShelfItemView {
}
