package app.novel.model;

/**
 * Product detail model.
 *
 */
public class ProductDetail {
    public String productId;
    public ProductData.SaveAllInfo saveInfo;
    public ProductData.SummaryInfo shippingInfo;
    /**
     * Rows may differ in length, since nothing here fixes the grid's shape.
     */
    public String[][] specGrid;

    public ChapterInfo.SaveAllInfo mSaveAllInfo;
    public String[][] mSpecGrid;
    public ChapterInfo.SumUpInfo mSumUpInfo;
    public ChapterInfo.SaveAllInfo saveAllInfo;
    public String title;
}
