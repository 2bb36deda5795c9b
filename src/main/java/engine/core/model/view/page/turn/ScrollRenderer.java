package engine.core.model.view.page.turn;

public class ScrollRenderer {

    public static boolean scrollActive;

    public static void onScrollEnd() {
    }
}
