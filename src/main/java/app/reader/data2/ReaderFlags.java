package app.reader.data2;

/**
 * Every flag defaults to false and modeName to null.
 */
public class ReaderFlags {
  public boolean fullScreen;
  public boolean autoScroll;
  public boolean nightMode;
  public boolean locked;
  public String modeName;
  /** Multi-role (AI) voices are reading. */
  public boolean aiMode;
  /** Multi-role reading is switched on in the tone menu. */
  public boolean multiRoleEnabled;
}
