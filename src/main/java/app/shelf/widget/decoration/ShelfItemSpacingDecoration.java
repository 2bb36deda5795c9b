package app.shelf.widget.decoration;

public class ShelfItemSpacingDecoration {
    public int value;
    public int value1;

    public ShelfItemSpacingDecoration(int value, int value1) {
        this.value = value;
        this.value1 = value1;
    }
}
