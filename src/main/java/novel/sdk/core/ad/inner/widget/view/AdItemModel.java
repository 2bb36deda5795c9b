package novel.sdk.core.ad.inner.widget.view;


import android.content.Context;public class AdItemModel {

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
    public Context context;
    public boolean flag;

    public AdItemModel(Context context, Object delay, boolean flag) {
        this.context = context;
        this.delay = delay;
        this.flag = flag;
    }
}
