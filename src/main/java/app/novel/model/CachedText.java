/*
 * A plain holder of four public fields: label, text, type and savedAt.
 */
package app.novel.model;

public class CachedText {
  public String label;
  public String text;
  public long savedAt;

    public String type;
}
