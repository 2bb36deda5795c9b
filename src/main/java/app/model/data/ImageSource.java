package app.model.data;

import android.net.Uri;

/**
 * Abstract holder; width and height stay zero until assigned.
 */
public abstract class ImageSource {
    public String path;
    public String altText;
    public String mimeType;
    public String label;
    public Uri uri;
    public String cacheKey;
    public int width;
    public int height;
    public String key;
}
