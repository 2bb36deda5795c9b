package com.baidu.searchbox.novel.ad.inner.widget.sub;



import android.util.AttributeSet;import android.content.Context;import app.novel.sdk.ad.inner.widget.view.DetailBtnListener;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import android.widget.TextView;
import android.widget.ImageView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import android.widget.FrameLayout;

public class NovelAdInnerDetailBtnView extends FrameLayout {

    public RelativeCardView cardView;
    public ImageView context2;
    public TextView infoContainer;
    public boolean pressFinished;
    public boolean pressStarted;

    public boolean nightMode;

    public static boolean isNightMode(NovelAdInnerDetailBtnView inst) {
        return inst.nightMode;
    }

    public void I1vFiĖI1vFiӛĖ() {
    }

    public void onPressDelayElapsed() {
    }

    public void refreshState() {
    }

    public void release() {
    }

    public void reset() {
    }

    public interface DetailMarker {
    }

    public interface ClickMarker {
    }

    public static class DetailBtnListener extends app.novel.sdk.ad.inner.widget.view.DetailBtnListener {
    }

    public interface NCJhUlu100NCJhUlu739u100 {
    }

    public DetailBtnListener listener;

    public void setListener(DetailBtnListener value) {
        this.listener = value;
    }

    public Object rQErlěrQErlઙě(NCJhUlu100NCJhUlu739u100 nCJhUlu100NCJhUlu739u100) {
        return null;
    }
    public Context context;
    public AttributeSet attributeSet;

    public NovelAdInnerDetailBtnView(Context context, AttributeSet attributeSet) {
        super(context);
        this.context = context;
        this.attributeSet = attributeSet;
    }
}
