package bdnovel.sdk.base.util.ui.res.color;

public class ColorUtils {
}
