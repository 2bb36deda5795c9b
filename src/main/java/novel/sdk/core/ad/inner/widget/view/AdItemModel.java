package novel.sdk.core.ad.inner.widget.view;

public class AdItemModel {

    public Object delay;

    public Object getDelay() {
        return delay;
    }

    public void onDetailButtonClick() {
    }

    public void onHide() {
    }

    public void onImageClick() {
    }

    public void onShow() {
    }

    public void onSignClick() {
    }

    public void onSignDismiss() {
    }

    public void onTitleClick() {
    }
}
