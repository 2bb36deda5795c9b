package novelsdk.core.lib.stat;

public class SlogUtils {
}
