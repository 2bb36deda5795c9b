package app.novel.model;

public class ProductItem {
}
