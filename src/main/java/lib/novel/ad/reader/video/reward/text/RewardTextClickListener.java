package lib.novel.ad.reader.video.reward.text;

public class RewardTextClickListener {
}
