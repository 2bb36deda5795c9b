package app.shelf.widget.decoration;

public class ShelfItemSpacingDecoration {
}
