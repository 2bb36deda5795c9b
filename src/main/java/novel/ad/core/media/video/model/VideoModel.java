package novel.ad.core.media.video.model;

/**
 * What an ad video player plays: the video's address, its cover and duration, and its orientation type
 * (1 horizontal, 2 vertical).
 */
public class VideoModel {
    public String url;
    public String cover;
    public String duration;
    public int type;

    public VideoModel(String url, String cover, String duration, int type) {
        this.url = url;
        this.cover = cover;
        this.duration = duration;
        this.type = type;
    }
}
