/*
 * Before the slide activity's own creation, releases the PluginManager instance when it reports
 * ready; isStatEnabled exposes that readiness and can be overridden.
 */
package app.reader.data2;

import android.os.Bundle;

import app.web.sailor.novel.util.core.PluginManager;
import base.ui.activity.slide.BaseSlideActivity;

public class ReaderBaseActivity extends BaseSlideActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (isStatEnabled()) {
      PluginManager.getInstance().release();
    }
    super.onCreate(savedInstanceState);
  }

  public boolean isStatEnabled() {
    return PluginManager.getInstance().isReady();
  }
}
