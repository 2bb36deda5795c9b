package novel.ad.core.ui.video.jili.widget.listener;

public class AdCardHolder {


}
