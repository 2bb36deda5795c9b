package novel.sdk.core.ad.inner.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import app.novel.sdk.ad.inner.BaseInnerAdView;

/**
 * An in-reader ad card (see BaseInnerAdView). A card is also told of the events of the cards it hosts
 * (title/image/detail/sign taps, how long to wait before its delayed action).
 */
public abstract class AdItemModel extends BaseInnerAdView {

    public AdItemModel(Context context, AttributeSet attrs, boolean noCache) {
        super(context, attrs, noCache);
    }

    /** Milliseconds before the delayed action of a shown card runs. */
    public int getDelay() {
        return 3000;
    }

    public void onDelayElapsed() {
    }

    public void onTitleClick() {
    }

    public void onImageClick() {
    }

    public void onDetailButtonClick() {
    }

    public void onSignClick() {
    }

    public void onSignDismiss() {
    }
}
