package app.novel.sdk.ad.inner;



import android.util.AttributeSet;import android.content.Context;public class BaseInnerAdView {
    public Context context;
    public AttributeSet attributeSet;
    public boolean flag;

    public BaseInnerAdView(Context context, AttributeSet attributeSet, boolean flag) {
        this.context = context;
        this.attributeSet = attributeSet;
        this.flag = flag;
    }
}
