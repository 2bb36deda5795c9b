package app.novel.core.ad.video.vv.widget.click.handler;

public class DetailBtnClick {
}
