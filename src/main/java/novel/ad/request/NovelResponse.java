package novel.ad.request;

/**
 * The answer of a reward report ("evareward"): it came back (an answer that failed is none), nothing in it is read.
 */
public class NovelResponse {
}
