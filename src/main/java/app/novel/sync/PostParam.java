/*
 * Holds one set of public fields used as a posted parameter, including the per-book shelf sync
 * fields. The general fields start at "" for strings and -1 for code and times, while the shelf
 * sync fields start at null, or at 0 for the primitive ones.
 */
package app.novel.sync;

public class PostParam {
  public String key = "";
  public String value = "";
  public String label = "";
  public int code = -1;

  public String hint = "";

  public String title = "";

  public String remark = "";

  public String data = "";
  public long startTime = -1;
  public long endTime = -1;
  public String type = "";

  // One book of the shelf sync upload ("shoubaishelfsync").
  public String gid;
  public String chapterName;
  public String shouldShowNew;
  /**
   * Boxed, so it stays null until set, unlike operateTime.
   */
  public Long lastReadTime;
  public String chapterProgress;
  public String operateStatus;
  public long operateTime;
  public int lastReadChapterIndex;
  public String bookProgress;

  public String getOperateStatus() {
    return operateStatus;
  }

  public String getData() {
    return data;
  }

  public String getType() {
    return type;
  }
}
