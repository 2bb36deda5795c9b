package novelsdk.core.business.ad.video.vv.card.widget.click;

public class DownloadBtnClickListener {
}
