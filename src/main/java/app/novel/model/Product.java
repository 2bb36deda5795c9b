/*
 * Plain holder for one product's display values. Every field is a String, including price and the
 * available and isInitDefault flags.
 */
package app.novel.model;

public class Product {
    public String id;
    public String desc;
    public String price;
    public String available;
    public String isInitDefault;
    public String tagText;
    public String tagFontColor;
    public String tagImage;

    public String present;

    public String priceText;
    public String extraInfo;

    /**
     * The debug string lists id through present in declaration order and leaves out priceText and
     * extraInfo. Null fields print as "null".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Product{");
        sb.append("id='").append(id).append('\'');
        sb.append(", desc='").append(desc).append('\'');
        sb.append(", price='").append(price).append('\'');
        sb.append(", available='").append(available).append('\'');
        sb.append(", isInitDefault='").append(isInitDefault).append('\'');
        sb.append(", tagText='").append(tagText).append('\'');
        sb.append(", tagFontColor='").append(tagFontColor).append('\'');
        sb.append(", tagImage='").append(tagImage).append('\'');
        sb.append(", present='").append(present).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
