/*
 * Builds the File locations where the SDK keeps its data. Every path except the device file sits
 * under the app's internal files directory, taken from AdManager's context on each call. There are
 * three single files, a record directory, and four stat trees (custom, product, biz, action), each
 * with named subdirectories. The getters only compute paths; constructing a File creates nothing
 * on disk, so callers must create missing directories or files themselves.
 */
package com.hz.ad.sdk.lifecycle;

import android.os.Environment;

import com.hz.ad.sdk.AdManager;

import java.io.File;

public class StoragePaths {

  /**
   * The child path has slashes, so new File(filesDir, CONFIG_PATH) nests two levels down, giving
   * filesDir/hz/config.dat.
   */
  private static final String CONFIG_PATH = "hz/config.dat";

  private static final String ANALYSIS_PATH = "hz/analysis.dat";

  private static final String AD_ID_INFO_PATH = "hz/adIdInfo.dat";

  /**
   * Each stat root below is resolved against the files directory, and the getters join its
   * subdirectories onto it.
   */
  private static final String RECORD_PATH = "hz/sdk/record";
  private static final String CUSTOM_PATH = "hz/sdk/stat/custom";
  private static final String PRODUCT_PATH = "hz/sdk/stat/product";
  private static final String BIZ_PATH = "hz/sdk/stat/biz";
  private static final String ACTION_PATH = "hz/sdk/stat/action";
  /**
   * Resolved against the external storage root in getDeviceFile, not the files directory, unlike
   * every other path here.
   */
  private static final String DEVICE_PATH = "sys/hz/device.dat";

  /**
   * The context is read on every call, so AdManager must hold a context before any getter
   * runs; otherwise getFilesDir() throws NullPointerException.
   */
  public static File getConfigFile() {
    return new File(AdManager.getInstance().getContext().getFilesDir(), CONFIG_PATH);
  }

  public static File getAnalysisFile() {
    return new File(AdManager.getInstance().getContext().getFilesDir(), ANALYSIS_PATH);
  }

  public static File getAdIdInfoFile() {
    return new File(AdManager.getInstance().getContext().getFilesDir(), AD_ID_INFO_PATH);
  }

  public static File getRecordDir() {
    return new File(AdManager.getInstance().getContext().getFilesDir(), RECORD_PATH);
  }

  public static File getCustomDir() {
    return new File(AdManager.getInstance().getContext().getFilesDir(), CUSTOM_PATH);
  }

  /**
   * Sub-paths are built from getCustomDir, so this yields filesDir/hz/sdk/stat/custom/eventAction;
   * moving CUSTOM_PATH moves both event directories with it.
   */
  public static File getEventActionDir() {
    return new File(getCustomDir(), "eventAction");
  }

  public static File getEventDetailsDir() {
    return new File(getCustomDir(), "eventDetails");
  }


  /**
   * Parent of the seven product subdirectories below (auth, loading, level, power, withdraw,
   * share, redElp), each one level under filesDir/hz/sdk/stat/product.
   */
  public static File getProductDir() {
    return new File(
        AdManager.getInstance().getContext().getFilesDir(), PRODUCT_PATH);
  }

  public static File getProductAuthDir() {
    return new File(getProductDir(), "auth");
  }

  public static File getProductLoadingDir() {
    return new File(getProductDir(), "loading");
  }

  public static File getProductLevelDir() {
    return new File(getProductDir(), "level");
  }

  public static File getProductPowerDir() {
    return new File(getProductDir(), "power");
  }

  public static File getProductWithdrawDir() {
    return new File(getProductDir(), "withdraw");
  }

  public static File getProductShareDir() {
    return new File(getProductDir(), "share");
  }

  public static File getProductRedElpDir() {
    return new File(getProductDir(), "redElp");
  }

  /**
   * Biz and action trees use some of the same subdirectory names, such as rewardVideo and splash,
   * but under different roots, so getBizSplashDir and getActionSplashDir never point at the same
   * directory.
   */
  public static File getBizDir() {
    return new File(
        AdManager.getInstance().getContext().getFilesDir(), BIZ_PATH);
  }

  /**
   * adBiz exists only in the biz tree; the action tree has no counterpart.
   */
  public static File getBizAdDir() {
    return new File(getBizDir(), "adBiz");
  }

  public static File getBizRewardVideoDir() {
    return new File(getBizDir(), "rewardVideo");
  }

  public static File getBizFullVideoDir() {
    return new File(getBizDir(), "fullVideo");
  }

  public static File getBizNativeExpressDir() {
    return new File(getBizDir(), "nativeExpress");
  }

  public static File getBizInterstitialDir() {
    return new File(getBizDir(), "interstitial");
  }

  public static File getBizSplashDir() {
    return new File(getBizDir(), "splash");
  }

  public static File getBizBannerDir() {
    return new File(getBizDir(), "banner");
  }

  /**
   * Parent of six action subdirectories, one per ad format, e.g.
   * filesDir/hz/sdk/stat/action/banner for getActionBannerDir.
   */
  public static File getActionDir() {
    return new File(
        AdManager.getInstance().getContext().getFilesDir(), ACTION_PATH);
  }

  public static File getActionNativeExpressDir() {
    return new File(getActionDir(), "nativeExpress");
  }

  public static File getActionRewardVideoDir() {
    return new File(getActionDir(), "rewardVideo");
  }

  public static File getActionInterstitialDir() {
    return new File(getActionDir(), "interstitial");
  }

  public static File getActionFullVideoDir() {
    return new File(getActionDir(), "fullVideo");
  }

  public static File getActionSplashDir() {
    return new File(getActionDir(), "splash");
  }

  public static File getActionBannerDir() {
    return new File(getActionDir(), "banner");
  }

  /**
   * Uses no AdManager context, so it is the one getter that works before AdManager holds a
   * context; the path is sys/hz/device.dat under the shared external storage root.
   */
  public static File getDeviceFile() {
    return new File(Environment.getExternalStorageDirectory(), DEVICE_PATH);
  }
}
