/*
 * Keeps ActivityStack in step with the app's activities and flushes AdReporter's cache when an
 * activity is created or paused. A created activity is added and brought to front, start and
 * resume bring it to front again, and destroy removes it, so the stack's front follows the
 * activity most recently created, started or resumed.
 */
package com.hz.ad.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hz.ad.sdk.report.AdReporter;
import com.hz.sdk.core.utils.ActivityStack;
import com.hz.sdk.core.utils.SdkLogger;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
      SdkLogger.debugMessage("[ApplicationLifecycleListener], onActivityCreated(), activity: "
        + activity.getClass().getName());
    ActivityStack.getInstance().addActivity(activity);
    // Brought to front right after being added, so a new activity is already the front entry
    // before its own start and resume callbacks arrive.
    ActivityStack.getInstance().bringToFront(activity);
    AdReporter.flushCache();
  }

  @Override
  public void onActivityStarted(Activity activity) {
      SdkLogger.debugMessage("[ApplicationLifecycleListener], onActivityStarted(), activity: "
          + activity.getClass().getName());
    ActivityStack.getInstance().bringToFront(activity);
  }

    @Override
    public void onActivityResumed(Activity activity) {
        SdkLogger.debugMessage("[ApplicationLifecycleListener], onActivityResumed(), activity: "
                + activity.getClass().getName());
    ActivityStack.getInstance().bringToFront(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    AdReporter.flushCache();
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Destroyed activities are removed so the stack holds only those between create and destroy.
    ActivityStack.getInstance().removeActivity(activity);
  }
}
