/*
 * Holds one ad's title, landing url, description, source, id and extra text as public fields, with
 * a static id getter and an equals that compares every field.
 */
package app.novel.model;

public class AdDetail {
    public static String getAdId(AdDetail d) {
        return d.adId;
    }

    public String title;
    public String landingUrl;
    public String description;
    public String source;
    public String adId;
    public boolean valid = false;
    public String extra;

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // The exact class must match, so an instance of a subclass never equals an AdDetail.
        if (o == null || o.getClass() != AdDetail.class)
            return false;
        AdDetail other = (AdDetail) o;
        // equals is called on this object's string fields, so each one must be non-null here, or
        // the comparison throws NullPointerException.
        return !(valid != other.valid ||
                !title.equals(other.title)
                || !landingUrl.equals(other.landingUrl)
                || !description.equals(other.description)
                || !source.equals(other.source)
                || !adId.equals(other.adId)
                || !extra.equals(other.extra));
    }
}
