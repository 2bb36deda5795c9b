package app.novel.model;

/**
 * The "discount" block of a buy answer (ChapterInfo.parseBuyInfo): title, the detail rows (nine columns each),
 * the "sum-up" line and the "saveall" line.
 */
public class Discount {
    public String title;
    public String[][] details;
    public ChapterInfo.SumUpInfo sumUp;
    public ChapterInfo.SaveAllInfo saveAll;
}
