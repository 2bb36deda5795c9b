package app.novel.sdk.ad.view;



import android.util.AttributeSet;import android.content.Context;public class AdRequestParams {
    public Context context;
    public AttributeSet attributeSet;
    public boolean flag;

    public AdRequestParams(Context context, AttributeSet attributeSet, boolean flag) {
        this.context = context;
        this.attributeSet = attributeSet;
        this.flag = flag;
    }


}
