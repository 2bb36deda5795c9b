package novelsdk.core.business.ad.video.vv.card.listener;

/**
 * Taps on a video ad's card and bottom bar (all optional): its button, icon, name, title, the card or another part,
 * and named ad events (such as the card being closed).
 */
public interface ReaderTtsHolder {
    default void onButtonClick() {
    }

    default void onIconClick() {
    }

    default void onNameClick() {
    }

    default void onTitleClick() {
    }

    default void onCardClick() {
    }

    default void onOtherClick() {
    }

    default void onAdEvent(String event) {
    }
}
