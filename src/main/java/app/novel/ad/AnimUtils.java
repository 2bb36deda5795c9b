package app.novel.ad;

public class AnimUtils {

    public interface ThemeSupport extends app.novel.ad.ThemeSupport {
    }

    public static class AdHolder extends app.novel.ad.AdHolder {
    }

    /** Runs a script in a page. */
    public interface ScriptEvaluator {
        void evaluateJavascript(String js);
    }

    public static class BuildConfig {
    }

    public static class AdHelper {
    }
}
