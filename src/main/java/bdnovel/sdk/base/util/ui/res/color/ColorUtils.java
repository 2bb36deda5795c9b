package bdnovel.sdk.base.util.ui.res.color;

public class ColorUtils {

    public static /*?*/Object getColor(int a0) { // GEN
        return null;
    }
}
