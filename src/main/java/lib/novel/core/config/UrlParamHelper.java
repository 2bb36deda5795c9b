package lib.novel.core.config;

public class UrlParamHelper {
}
