package host.box.core.stats.scheme.dispatch;

public class Utility {
}
