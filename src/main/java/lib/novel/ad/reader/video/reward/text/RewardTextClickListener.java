package lib.novel.ad.reader.video.reward.text;

public class RewardTextClickListener {
    public AdListener adListener;
    public Object obj;

    public RewardTextClickListener(AdListener adListener, Object obj) {
        this.adListener = adListener;
        this.obj = obj;
    }
}
