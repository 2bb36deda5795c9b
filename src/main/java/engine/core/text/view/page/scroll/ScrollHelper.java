package engine.core.text.view.page.scroll;

public class ScrollHelper {

    public static boolean scrollActive;
}
