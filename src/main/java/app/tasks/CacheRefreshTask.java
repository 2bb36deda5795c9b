package app.tasks;

import app.reader.ui.ReadingController;
import app.reader.data2.ReaderCallbacks;
import app.reader.menu.ReaderBridge;

public class CacheRefreshTask implements Runnable {
  public final AdConfigHolder owner;

  public CacheRefreshTask(AdConfigHolder owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Refreshes only while voice playback is running and no ad is shown; otherwise the tick does
    // nothing.
    if (!ReaderBridge.isVoicePlaying() || AdConfigHolder.isAdShown(owner)) {
      return;
    }

    ReadingController activeController = (ReadingController) ReaderCallbacks.ReaderHost.controller;
    if (activeController != null) {
      activeController.refreshVoiceState();
    }
  }
}
