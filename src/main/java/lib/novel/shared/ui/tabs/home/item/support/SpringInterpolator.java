package lib.novel.shared.ui.tabs.home.item.support;

public class SpringInterpolator {
    public double arg;
    public int value;
    public double arg2;
    public int value3;

    public SpringInterpolator(double arg, int value, double arg2, int value3) {
        this.arg = arg;
        this.value = value;
        this.arg2 = arg2;
        this.value3 = value3;
    }
}
