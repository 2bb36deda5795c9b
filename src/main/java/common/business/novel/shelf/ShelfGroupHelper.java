package common.business.novel.shelf;

public class ShelfGroupHelper {
}
