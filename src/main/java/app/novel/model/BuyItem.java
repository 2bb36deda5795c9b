package app.novel.model;

public class BuyItem {
}
