package com.alnenix.download;

import java.io.File;

/**
 * 下载状态回调接口
 */
public abstract class DownloadListener {

  /**
   * Subclasses must implement both hooks; there is no default no-op.
   */
  public abstract void onStart(String title);

  public abstract void onFinish(String title, File file);
}
