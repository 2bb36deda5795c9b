package app.novel.ad;

/**
 * Marker type of the novel SDK's components; it declares no members.
 */
public interface AdRequestParams {
}
