/*
 * Runnable that refreshes the current reading controller's voice state, but only while voice
 * playback is running and no ad is shown for its owner.
 */
package app.tasks;

import app.reader.ui.ReadingController;
import app.reader.menu.ReaderBridge;
import reader.listener.ReaderHost;

public class CacheRefreshTask implements Runnable {
  public final AdConfigHolder owner;

  public CacheRefreshTask(AdConfigHolder owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (!ReaderBridge.isVoicePlaying() || AdConfigHolder.isAdShown(owner)) {
      return;
    }

    // Does nothing when no host instance is set.
    ReadingController activeController = (ReadingController) ReaderHost.instance;
    if (activeController != null) {
      activeController.refreshVoiceState();
    }
  }
}
