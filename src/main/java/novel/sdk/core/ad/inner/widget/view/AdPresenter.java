package novel.sdk.core.ad.inner.widget.view;

public class AdPresenter {

    public Object presenter;

    public static Object getPresenter(AdPresenter inst) {
        return inst.presenter;
    }
}
