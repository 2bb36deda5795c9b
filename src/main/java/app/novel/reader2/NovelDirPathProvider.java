/*
 * Supplies the reader's root directory as an app-specific external files subdirectory and passes
 * the resolved path to the bridge on every lookup.
 */
package app.novel.reader2;

import app.novel.bridge.NovelBridge;
import bridge.impl.NovelSdk;

import org.geometerplus.fbreader.Paths;

public class NovelDirPathProvider
  implements Paths.RootDirProvider
{
  public final NovelBridge bridge;

  public NovelDirPathProvider(ViewUtils utils, NovelBridge bridge)
  {
    this.bridge = bridge;
  }

  @Override
  public String getPath()
  {
    String dirPath = null;
    try {
      dirPath = NovelSdk.getContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath();
    } catch (Exception e) {
      e.printStackTrace();
      dirPath = "";
    }
    NovelBridge novelBridge = bridge;
    if (novelBridge != null) {
      novelBridge.setDirPath(dirPath);
    }
    return dirPath;
  }
}
