package app.core.novel.pay.common.ad;

public class VideoExtra {
}
