package app.novel.ad.detail.button.video.ui;

public class CoverClickListener {
}
