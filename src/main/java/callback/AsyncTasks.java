/*
 * Holds one ad card's display and tracking data, copied from an ItemSpec, and reports its show and
 * click events. reportShow sends the show events once and records startTime. Each on...Click
 * handler goes through reportAction, which acts on the ad and then calls reportClick. reportClick
 * sends click events every time but show-time durations only once. clickReported and startTime are
 * shared between reportClick and onTitleShown, so the duration is sent by whichever of them
 * reaches it first.
 */
package callback;

import android.text.TextUtils;

import java.util.List;

import app.novel.model.PayMenuPopup;
import app.model.data.ItemEnvelope;
import app.model.data.ItemFlags;
import app.model.data.ItemSpec;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.reader.stat.ReaderStat;
import novel.sdk.core.ad.action.handler.AdActionHandler;
import novel.sdk.core.ad.tracking.event.EventSender;
import app.novel.util.NovelUtils;

public class AsyncTasks {

  public boolean allowReport;

  public String downloadUrl;

  public ItemFlags flags;

  public List<String> imageUrls;

  public boolean isPreview;

  public String buttonLabel;

  public String name;

  public String adType;

  public int prefetchUpload;

  public String templateId;

  public String statisticUrl;

  public String title;

  public String userImage;

  public List<String> showUrls;

  public long startTime;

  public boolean clickReported;

  public boolean showReported;

  public AsyncTasks(boolean allowReport, boolean isPreview, ItemEnvelope envelope, ItemSpec spec, String buttonLabel) {
    this.allowReport = allowReport;
    this.isPreview = isPreview;
    this.buttonLabel = buttonLabel;
    // With a null spec or ad info, every field except the three arguments keeps its default of
    // null, false or 0, so reportAction does nothing.
    if (spec != null) {
      PayMenuPopup adInfo2 = spec.adInfo;
      if (adInfo2 != null) {
        String str = adInfo2.style;
        adType = str;
        prefetchUpload = adInfo2.prefetchUpload;
        templateId = adInfo2.templateName;
        // a tap opens the ad's landing command
        statisticUrl = adInfo2.jumpUrl;
        downloadUrl = spec.downloadUrl;
        // Download styles take the app name as title and others take the charge URL; for example,
        // style "largeDownload" yields appName. str and adType hold the same value.
        title = !"threeDownload".equals(str)
           && !"largeDownload".equals(adType) ? adInfo2.chargeUrl
           : adInfo2.appName;
        name = adInfo2.name;
        userImage = adInfo2.userImage;
        imageUrls = spec.imageUrls;
        showUrls = spec.showUrls;
        flags = spec.flags;
      }
    }
  }

  public int getDelay() {
    // Falls back to 3000 when flags are missing or the custom delay is off.
    return flags != null && flags.customDelayEnabled ? flags.customDelay : 3000;
  }

  public void reportShow() {
    if (!showReported) {
      // Marks when the ad was first shown, the base for the show-time durations sent on the first
      // click or title show.
      startTime = System.currentTimeMillis();
      showReported = true;
      String buildAdEventId = NovelUtils.buildAdEventId(allowReport);
      String buildAdEventExt = NovelUtils
          .buildAdEventExt(allowReport, isPreview);
      EventSender.sendEvent(buildAdEventId, "show", "afd", buildAdEventExt, null,
          adType, NovelUtils
              .mapShelfType(adType));
      ReaderStat.sendShow(AdPageType.NOVELDETAIL, AdActionType.IMAGE, downloadUrl);
      ReaderStat.checkAllNotEmpty(imageUrls);
      NovelUtils.checkNonEmpty(prefetchUpload, templateId);
    }
  }

  public final void reportClick(
      AdActionType adActionType,
      boolean flag) {
    String str;
    String buildAdEventId = NovelUtils.buildAdEventId(allowReport);
    String buildAdEventExt = NovelUtils
        .buildAdEventExt(allowReport, isPreview);
    EventSender.sendEvent(buildAdEventId, "click", "afd", buildAdEventExt,
        "addetailurl", adType, NovelUtils
            .mapShelfType(adType));
    AdActionType adActionType2 = adActionType;
    ReaderStat.sendClick(AdPageType.NOVELDETAIL, adActionType2, downloadUrl);
    ReaderStat.checkAllNotEmpty(showUrls);
    // Durations are sent only for the first reporting click; onTitleShown sets the same flag, so
    // whichever runs first wins.
    if (flag
        && !clickReported) {
      clickReported = true;
      // Zero means reportShow never ran; starting now keeps the duration near zero instead of
      // measuring from the epoch.
      if (startTime == 0L) {
        startTime = System.currentTimeMillis();
      }
      if (allowReport) {
        // Sends up to two BUTTON duration events, one keyed by downloadUrl and one by buttonLabel,
        // each only when that value is non-empty.
        if (!TextUtils.isEmpty(downloadUrl)) {
          str = downloadUrl;
          ReaderStat.sendShowTime(AdPageType.NOVELDETAIL, AdActionType.BUTTON, str, (
              System.currentTimeMillis() - startTime));
        }
        if (!TextUtils.isEmpty(buttonLabel)) {
          str = buttonLabel;
          ReaderStat.sendShowTime(AdPageType.NOVELDETAIL, AdActionType.BUTTON, str, (
              System.currentTimeMillis() - startTime));
        }
      }
    }
  }

  public void onSubTitleClick() {
    reportAction(AdActionType.SUB_TITLE);
  }

  public void onUsernameClick() {
    reportAction(AdActionType.USERNAME);
  }

  public void onButtonClick() {
    reportAction(AdActionType.BUTTON);
  }

  public void onHotAreaClick() {
    reportAction(AdActionType.HOT_AREA);
  }

  public final void reportAction(AdActionType adActionType) {
    // The statistic URL takes precedence over the download path; with neither, no click is
    // reported.
    if (!TextUtils.isEmpty(statisticUrl)) {
      AdActionHandler.sendStatistic(statisticUrl);
    } else if (!TextUtils.isEmpty(title)) {
      AdActionHandler.openAppDownload(title, name, userImage, downloadUrl);
    } else {
      return;
    }
    reportClick(adActionType, true);
  }

  public void onButtonTap() {
    // Passing false sends the click events but never the duration, and leaves clickReported
    // unchanged.
    reportClick(AdActionType.BUTTON, false);
  }

  public void onImageClick() {
    reportAction(AdActionType.IMAGE);
  }

  public void onTitleShown() {
    if (!clickReported) {
      clickReported = true;
      if (startTime == 0L) {
        startTime = System.currentTimeMillis();
      }
      if (allowReport) {
        ReaderStat.sendShowTime(AdPageType.NOVELDETAIL, AdActionType.TITLE, downloadUrl, (
            System.currentTimeMillis() - startTime));
      }
    }
  }

  public void onTitleClick() {
    reportAction(AdActionType.TITLE);
  }


}
