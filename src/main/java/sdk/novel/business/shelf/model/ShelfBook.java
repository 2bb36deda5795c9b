package sdk.novel.business.shelf.model;

public class ShelfBook {

    public boolean type;

    public static boolean isPirated(long time) {
        return false;
    }
}
