package novelsdk.core.business.ad.support.util;

public class ViewAnimUtils {
}
