package app.novel.sdk.ad.inner.widget.view;

public class InnerAdCardView {

    public Object listener;

    public static Object getListener(InnerAdCardView inst) {
        return inst.listener;
    }
    public boolean flag;

    public InnerAdCardView(boolean flag) {
        this.flag = flag;
    }


}
