package novel.sdk.core.ad.inner.widget.view;

public class AdPresenter {


}
