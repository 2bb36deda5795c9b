package app.novel.core.biz.module.ad;

public interface VideoInfoCallback {
}
