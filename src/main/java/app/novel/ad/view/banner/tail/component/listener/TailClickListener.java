package app.novel.ad.view.banner.tail.component.listener;

/**
 * Taps on the parts of a chapter-end ad card.
 */
public interface TailClickListener {
    void onUsernameClick();

    void onNextPageClick();

    void onIconClick();

    void onHotAreaClick();
}
