package app.novel.model;

public class ProductItem {

    public String bookId;
    public String chapterId;
    public String desc;
    public String itemId;
}
