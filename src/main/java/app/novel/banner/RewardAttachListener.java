package app.novel.banner;

public class RewardAttachListener {
}
