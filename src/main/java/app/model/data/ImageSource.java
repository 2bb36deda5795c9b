/*
 * Abstract data holder that pairs image fields (path, uri, MIME type, size and cache key) with
 * book and ad display text. It has no methods, so callers fill and read its public fields
 * directly.
 */
package app.model.data;

import android.view.View;
import android.net.Uri;

public abstract class ImageSource {
    public String path;
    public String altText;
    public String mimeType;
    public String label;
    /**
     * Kept alongside the String path and coverUri; nothing here keeps them in step.
     */
    public Uri uri;
    public String cacheKey;
    /**
     * Width and height stay 0 until a caller sets them.
     */
    public int width;
    public int height;
    public String key;

    public String adAction;
    public String adId;
    public String adSource;
    public String adTitle;
    public String appName;
    public String author;
    public String bannerView;
    public String bookAuthor;
    public String bookCoverUrl;
    public String bookDetailUrl;
    public String bookId;
    public String bookSummary;
    public String bookTitle;
    public String bookType;
    public String category;
    public String coverUri;
    public String displayName;
    public String extra;
    public String position;
    public String sourceName;
    public String styleName;
    public String subtitle;
    public String title;
}
