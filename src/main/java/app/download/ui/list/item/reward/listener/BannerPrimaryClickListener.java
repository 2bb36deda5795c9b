package app.download.ui.list.item.reward.listener;

public class BannerPrimaryClickListener {


}
