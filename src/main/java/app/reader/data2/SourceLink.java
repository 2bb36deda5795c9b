/*
 * Bundles a source's name, label, link and key, each taken straight from the matching constructor
 * argument.
 */
package app.reader.data2;

public class SourceLink {
    public String name;
    public String label;
    public String link;
    public String sourceKey;

    public SourceLink(String name, String label, String link, String sourceKey) {
        this.name = name;
        this.label = label;
        this.link = link;
        this.sourceKey = sourceKey;
    }
}
