package sdk.novel.core.panel;

public class BackgroundHelper {

    public void destroy() {
    }

    public void update() {
    }


}
