package app.novel.ad.view.banner.tail.component.listener;

public interface TailClickListener {
}
