package app.novel.model;

public class Discount {
}
