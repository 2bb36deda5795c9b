package common.net.url.util;

public class UrlParamUtils {
}
