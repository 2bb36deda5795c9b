package app.novel.model;

public class UserRelatedData {

    public String adId;
    public String extra;
    public boolean isSign;
    public String landingUrl;
    public String secondInfo;
    public String source;
    public String title;
}
