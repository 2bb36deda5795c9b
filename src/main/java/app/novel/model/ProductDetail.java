/*
 * Extends Discount with a product id, save and shipping info, and a two-dimensional spec grid.
 */
package app.novel.model;

/**
 * Product detail model.
 *
 */
public class ProductDetail extends Discount {
    public String productId;
    public ProductData.SaveAllInfo saveInfo;
    public ProductData.SummaryInfo shippingInfo;
    public String[][] specGrid;

    public ChapterInfo.SaveAllInfo saveAllInfo;
}
