package app.download.provider;

public class CacheKeyUtil {
}
