package reader.sdk.page.ad.slot.render.video;

public class VideoAdHolder {
}
