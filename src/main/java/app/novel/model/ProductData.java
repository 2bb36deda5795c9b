package app.novel.model;

/**
 * Holder of the product's summary ("sum-up") and "saveall" line types; ChapterInfo.SumUpInfo and
 * ChapterInfo.SaveAllInfo are the ones filled from the answer.
 */
public class ProductData {

    public static class SummaryInfo {
    }

    public static class SaveAllInfo {
    }
}
