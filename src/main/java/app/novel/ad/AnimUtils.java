package app.novel.ad;

public class AnimUtils {

    public interface ThemeSupport extends app.novel.ad.ThemeSupport {
    }

    public static class AdHolder extends app.novel.ad.AdHolder {
    }

    public static class ScriptEvaluator {
    }

    public static class BuildConfig {
    }

    public static class AdHelper {
    }
}
