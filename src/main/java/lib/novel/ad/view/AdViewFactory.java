package lib.novel.ad.view;

import android.view.View;
import app.model.data.ItemEnvelope;
public class AdViewFactory {

    public static View createAdView(boolean flag, boolean flag1, ItemEnvelope itemEnvelope) {
        return null;
    }
}
