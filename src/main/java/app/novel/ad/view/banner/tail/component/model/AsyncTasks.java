package app.novel.ad.view.banner.tail.component.model;

public class AsyncTasks {

    public String adId;
    public CharSequence url;

    public void trackEvent(String text) {
    }


}
