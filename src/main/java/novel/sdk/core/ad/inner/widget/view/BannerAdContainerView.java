/*
 * Sign-view tap listener that sends tap a to getLayoutId and tap b to onCreate on whatever
 * AdPresenter.getPresenter returns for the held presenter. It looks that object up again on each
 * tap and skips the call while the lookup gives null.
 */
package novel.sdk.core.ad.inner.widget.view;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;

public class BannerAdContainerView implements NovelAdInnerSignView.TapListener {

    public final AdPresenter presenter;

    public BannerAdContainerView(AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a() {
        if (AdPresenter.getPresenter(presenter) != null) {
            AdPresenter.getPresenter(presenter).getLayoutId();
        }
    }

    @Override
    public void b() {
        if (AdPresenter.getPresenter(presenter) != null) {
            AdPresenter.getPresenter(presenter).onCreate();
        }
    }


}
