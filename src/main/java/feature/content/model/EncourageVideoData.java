package feature.content.model;

/**
 * Kinds of pages a JS bridge client serves.
 */
public enum EncourageVideoData {
    LIGHT,
    FEED
}
