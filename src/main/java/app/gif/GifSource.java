/*
 * Identifies where GIF bytes come from: a raw resource id or a file path, chosen by sourceType.
 */
package app.gif;

public class GifSource {
    public int sourceType; // 0 = resource, 1 = file
    public int resourceId;
    public String filePath;

    public GifSource(int resId) {
        this.sourceType = 0;
        this.resourceId = resId;
    }

    public GifSource(String path) {
        this.sourceType = 1;
        this.filePath = path;
    }
}
