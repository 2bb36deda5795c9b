package novel.ad.request;

/**
 * Common type for request results, so callbacks can take any response subtype.
 */
public abstract class NovelResponse {
}
