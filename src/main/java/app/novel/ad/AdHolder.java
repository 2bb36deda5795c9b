package app.novel.ad;

public class AdHolder {

    public void reportShown() {
    }

    public void show() {
    }

    public void startAnimation() {
    }


}
