package novel.ad.core.media.video.model;

public class VideoModel {
}
