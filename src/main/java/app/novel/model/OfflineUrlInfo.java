/*
 * Pairs a URL with a size. toString prints only the URL, under the label mUrl, and leaves the size
 * out.
 */
package app.novel.model;

public class OfflineUrlInfo {
    public String url;
    public long size;

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OfflineUrlInfo [");
        stringBuilder.append("mUrl=");
        stringBuilder.append(url);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
