package app.novel.model;

public interface PriceInfo {
}
