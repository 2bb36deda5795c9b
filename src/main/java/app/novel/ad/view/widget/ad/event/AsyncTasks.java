package app.novel.ad.view.widget.ad.event;

import java.util.List;

/**
 * An image ad of the reader as its taps and shows are reported: the ad's ids, its page and position,
 * its show/click monitor urls, and the parts of it that can be tapped.
 */
public abstract class AsyncTasks {
    /** Whether the ad is in the reader's paging mode (its statistics id differs). */
    public boolean isModeOn;
    public String adsById;
    public String chapterId;
    public List<String> imageUrls;
    public List<String> extraImages;
    public int adsByPosition;
    public String pageId;
    /** The book and chapter the ad shows in (the statistics extras), and the ad's index and source. */
    public String loading;
    public String query;
    public int adIndex;
    public String adSource;

    public AsyncTasks(boolean isModeOn, String adsById, String chapterId, List<String> imageUrls,
                      List<String> extraImages, int adsByPosition, String pageId) {
        this.isModeOn = isModeOn;
        this.adsById = adsById;
        this.chapterId = chapterId;
        this.imageUrls = imageUrls;
        this.extraImages = extraImages;
        this.adsByPosition = adsByPosition;
        this.pageId = pageId;
    }

    public abstract void clickButton();

    public abstract void clickUsername();

    public abstract void clickTitle();

    public abstract void showButton();

    public abstract void clickHotArea();

    public abstract void sendShow();

    public abstract void clickImage();
}
