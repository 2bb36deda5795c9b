package sdk.core.novel.home.shelf.recommend.model;

public class AdBookItem {

    public String groupId;
    public String title;
}
