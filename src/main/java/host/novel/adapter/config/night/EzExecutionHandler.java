package host.novel.adapter.config.night;

public class EzExecutionHandler {

    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
