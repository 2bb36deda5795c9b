package sdk.core.novel.home.shelf.recommend.model;

public class AdBookItem {
}
