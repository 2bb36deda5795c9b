package novel.sdk.core.ad.inner.widget.view;

import novel.sdk.core.ad.inner.widget.listener.Listener;

/**
 * Holds the listener of an ad card whose sign events are handed on (see BannerAdContainerView).
 */
public class AdPresenter {
    public Listener presenter;

    public static Listener getPresenter(AdPresenter inst) {
        return inst.presenter;
    }
}
