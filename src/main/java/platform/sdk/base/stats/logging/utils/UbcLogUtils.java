package platform.sdk.base.stats.logging.utils;

public class UbcLogUtils {
}
