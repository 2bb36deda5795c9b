package host.search.novel.shelf;

public class ShelfUtils {

    public static boolean mapShelfType(String text) {
        return false;
    }
}
