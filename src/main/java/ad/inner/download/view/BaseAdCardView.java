package ad.inner.download.view;

public class BaseAdCardView {
    public Object obj;
    public Object obj1;
    public boolean flag;

    public BaseAdCardView(Object obj, Object obj1, boolean flag) {
        this.obj = obj;
        this.obj1 = obj1;
        this.flag = flag;
    }
}
