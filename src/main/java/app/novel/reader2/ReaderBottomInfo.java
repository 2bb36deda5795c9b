/*
 * Holds one reader bottom-bar entry; sortKey orders entries through ReaderBottomInfoComparator,
 * and the constructor ignores both of its arguments.
 */
package app.novel.reader2;

public class ReaderBottomInfo {
    public String sourceTag;
    public String sourceKey;
    public String bottomText;
    public long sortKey;
    public String cardType;
    public String cid;

    public ReaderBottomInfo(ActManager actManager, ReaderBottomInfoComparator comparator) {
    }

    public String taskId;
    public String text;
}
