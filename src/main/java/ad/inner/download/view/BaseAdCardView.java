package ad.inner.download.view;

import android.content.Context;
import android.util.AttributeSet;

import app.novel.sdk.ad.inner.BaseInnerAdView;

/**
 * The in-reader ad card base as the download cards name it (see BaseInnerAdView).
 */
public abstract class BaseAdCardView extends BaseInnerAdView {

    public BaseAdCardView(Context context, AttributeSet attrs, boolean noCache) {
        super(context, attrs, noCache);
    }
}
