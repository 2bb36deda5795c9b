/*
 * Turns ad events (load steps, show, impression, click, global fill and errors) into AdBizInfo or
 * AdErrorInfo records and hands each record to a stat manager or error reporter. Each static
 * report method packs its arguments into an Object array given to a TaskCallback and queues it on
 * TaskExecutor. The work method then unpacks the array by position and builds the record off the
 * caller's thread. Error reports go through submit and the others through execute. init, called on
 * the singleton, queues log-file setup and registers a connectivity receiver that uploads pending
 * stats once the network is back.
 */
package com.hz.ad.sdk.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.hz.ad.sdk.AdManager;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.biz.model.AdBizInfo;
import com.hz.ad.sdk.biz.model.AdErrorInfo;
import com.hz.sdk.core.HzSdk;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.NetworkUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter {
   /**
    * Created eagerly. It carries only the receiver state used by init; every report method is
    * static.
    */
   private static AdReporter instance = new AdReporter();
   /**
    * Stays null until registerReceiver runs, and the null check there keeps a second call from
    * registering another receiver.
    */
   private BroadcastReceiver receiver;

   /**
    * Writes a record to VoiceAdBizStatManager. actionType lands in nodeIndex and tagId in
    * nodeName, by array position. delay and both stamps are not in the array; the callback reads
    * them from the enclosing parameters. A null hzAdInfo still yields a record, with adType "13"
    * and empty ids and prices.
    */
   public static void reportWithDelay(AdRequestInfo hzAdInfo, String actionType, String tagId, long delay, long startStamp, long endStamp) {
      TaskExecutor.getInstance().execute(new TaskCallback(new Object[]{hzAdInfo, actionType, tagId}) {
         public void work(Object... args) {
            AdRequestInfo adInfo = (AdRequestInfo)args[0];
            String nodeIndex = (String)args[1];
            String nodeName = (String)args[2];
            AdBizInfo info = new AdBizInfo();
            info.adType = adInfo != null ? String.valueOf(adInfo.getAdType()) : "13";
            info.adId = adInfo != null ? adInfo.getPlaceId() : "";
            // Here both adId and adpId come from getPlaceId(). The show and impression reports
            // instead take adId from getNetworkPlacementId().
            info.adpId = adInfo != null ? adInfo.getPlaceId() : "";
            info.placeId = adInfo != null ? adInfo.getHzPlaceId() : "";
            // Integer.parseInt throws NumberFormatException when the app id is null or not a
            // decimal integer. That happens inside the worker, so no record is stored for this
            // event.
            info.appId = Integer.parseInt(HzSdk.getAppId());
            info.ecpm = adInfo != null ? adInfo.getEcpm() : "";
            info.icpm = adInfo != null ? adInfo.getIcpm() : "";
            info.actionType = nodeIndex;
            info.tagId = nodeName;
            info.timestamp = System.currentTimeMillis();
            info.startStamp = startStamp;
            info.endStamp = endStamp;
            // A delay over 60000 ms is replaced by a random whole number of seconds from 0 to
            // 39000 ms, because nextInt(40) yields 0..39. For example, 75000 may become 12000,
            // while exactly 60000 is kept as is.
            info.loadTime = delay > 60000L ? (long)(new Random()).nextInt(40) * 1000L : delay;
            VoiceAdBizStatManager.getInstance().recordAdBizInfo(info);
         }
      });
   }

   /**
    * error must be non-null, since getCode is called on it in the worker. reportType 0 marks these
    * records apart from reportError, which uses 1. adSpaceType, adp, adSource and placeId arrive
    * as nodeIndex, nodeName, tagId and nodeKey.
    */
   public static void reportAdError(String adSpaceType, String adp, String adSource, String placeId, AdError2 error) {
      TaskExecutor.getInstance().submit(new TaskCallback(new Object[]{adSpaceType, adp, adSource, placeId, error}) {
         public void work(Object... args) {
            String nodeIndex = (String)args[0];
            String nodeName = (String)args[1];
            String tagId = (String)args[2];
            String nodeKey = (String)args[3];
            AdError2 error = (AdError2)args[4];
            AdErrorInfo info = new AdErrorInfo();
            info.errorCode = error.getCode();
            // With adp "a", adSpaceType "b" and adSource "c", the message starts
            // "adp:a\nadSpaceType:b\nadSource:c\n", followed by the error's own info text.
            info.errorMsg = "adp:" + nodeName + "\nadSpaceType:" + nodeIndex + "\nadSource:" + tagId + "\n" + error.getErrorInfo();
            info.placeId = nodeKey;
            info.adp = nodeName;
            info.adSpaceType = nodeIndex;
            info.adSource = tagId;
            info.timestamp = System.currentTimeMillis();
            info.reportType = 0;
            AdErrorReporter.getInstance().reportError(info);
         }
      });
   }

   /**
    * Sets only adType, placeId and actionType. Every other AdBizInfo field keeps its default
    * before the record reaches AdGlobalFillStatManager.
    */
   public static void reportGlobalFill(String adSpaceType, String placeId, String node) {
      TaskExecutor.getInstance().execute(new TaskCallback(new Object[]{adSpaceType, placeId, node}) {
         public void work(Object... args) {
            String nodeIndex = (String)args[0];
            String nodeName = (String)args[1];
            String nodeType = (String)args[2];
            AdBizInfo info = new AdBizInfo();
            info.adType = nodeIndex;
            info.placeId = nodeName;
            info.actionType = nodeType;
            AdGlobalFillStatManager.getInstance().recordAdBizInfo(info);
         }
      });
   }

   /**
    * Builds the full show record for AdBizStatManager.recordBizStat. A null hzAdInfo gives empty
    * strings and zeros instead of an exception.
    */
   public static void reportAdShow(
           String adSpaceType, AdRequestInfo hzAdInfo, String node, long delay,
           long startStamp, long endStamp) {
      TaskExecutor.getInstance().execute(new TaskCallback(new Object[]{adSpaceType, hzAdInfo, node}) {
         public void work(Object... args) {
            String nodeIndex = (String)args[0];
            AdRequestInfo adInfo = (AdRequestInfo)args[1];
            String nodeType = (String)args[2];
            AdBizInfo info = new AdBizInfo();

            // getMedia() must be non-null, because equals is called on its result.
            // "MEDIA_GRO_MORE" gives createType 2, "MEDIA_TOP_ON" gives 1, and any other value
            // gives 0.
            if(AdManager.getInstance().getMedia().equals("MEDIA_GRO_MORE")){
               info.createType = 2;
            }
            else if(AdManager.getInstance().getMedia().equals("MEDIA_TOP_ON")){
               info.createType = 1;
            }
            else {
               info.createType = 0 ;
            }

            info.adType = nodeIndex;
            info.adId = adInfo != null ? adInfo.getNetworkPlacementId() : "";
            info.adpId = adInfo != null ? adInfo.getPlaceId() : "";
            info.placeId = adInfo != null ? adInfo.getHzPlaceId() : "";
            info.adShowId = adInfo != null ? adInfo.getShowId() : "";
            info.adSourceId = adInfo != null ? adInfo.getAdSourceId() : "";
            info.adSourceIndex = adInfo != null ? adInfo.getAdSourceIndex() : 0;
            info.requestId = adInfo != null ? adInfo.getRequestId() : "";
            info.segmentId = adInfo != null ? adInfo.getSegmentId() : 0;
            info.segmentName = adInfo != null ? adInfo.getSegmentName() : "";
            info.abTestId = adInfo != null ? adInfo.getAbTestId() : 0;
            info.expireTimestamp = adInfo != null ? adInfo.getExpireTimestamp() : 0L;

            info.appId = Integer.parseInt(HzSdk.getAppId());
            // Falls back to an empty key when there is no ad info or no network type.
            info.adProviderKey = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
            info.ecpm = adInfo != null ? adInfo.getEcpm() : "";
            info.actionType = nodeType;
            // A delay of 2147483647 (Integer.MAX_VALUE) or more is stored as 2000. For example,
            // passing Integer.MAX_VALUE records a loadTime of 2000, while any smaller delay is
            // kept unchanged.
            info.loadTime = delay >= 2147483647L ? 2000L : delay;
            info.startStamp = startStamp;
            info.endStamp = endStamp;
            info.uuid = adInfo != null ? adInfo.getUuid() : "";
            info.timestamp = System.currentTimeMillis();
            // customJson is set only for a non-empty transId and has the form {"transId":"<id>"}.
            // If put throws, the stack trace is printed and "{}" is stored.
            if (adInfo != null && !TextUtils.isEmpty(adInfo.getTransId())) {
               JSONObject jb = new JSONObject();

               try {
                  jb.put("transId", adInfo.getTransId());
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               info.customJson = jb.toString();
            }

            AdBizStatManager.getInstance().recordBizStat(info);
         }
      });
   }

   /**
    * Unlike reportAdError, this one sets errorType, takes the text from getMessage rather than
    * getErrorInfo, and uses reportType 1. error must be non-null.
    */
   public static void reportError(String errorType, String adp, String placeId, AdError2 error) {
      TaskExecutor.getInstance().submit(new TaskCallback(new Object[]{errorType, adp, placeId, error}) {
         public void work(Object... args) {
            String nodeIndex = (String)args[0];
            String nodeName = (String)args[1];
            String tagId = (String)args[2];
            AdError2 error = (AdError2)args[3];
            AdErrorInfo info = new AdErrorInfo();
            info.errorType = nodeIndex;
            info.errorCode = error.getCode();
            info.errorMsg = error.getMessage();
            info.placeId = tagId;
            info.adp = nodeName;
            info.timestamp = System.currentTimeMillis();
            info.reportType = 1;
            AdErrorReporter.getInstance().reportError(info);
         }
      });
   }

   /**
    * hzAdInfo must be non-null: its getters are called without a check, so a null throws inside
    * the worker and the click is not recorded. The record goes to AdPlatFillStatManager, not
    * AdBizStatManager.
    */
   public static void reportAdClick(String adSpaceType, AdRequestInfo hzAdInfo, String node) {
      TaskExecutor.getInstance().execute(new TaskCallback(new Object[]{adSpaceType, hzAdInfo, node}) {
         public void work(Object... args) {
            String nodeIndex = (String)args[0];
            AdRequestInfo adInfo = (AdRequestInfo)args[1];
            String nodeName = (String)args[2];
            AdBizInfo info = new AdBizInfo();
            info.adType = nodeIndex;
            info.adId = adInfo.getNetworkPlacementId();
            info.placeId = adInfo.getHzPlaceId();
            info.adShowId = adInfo.getShowId();
            info.actionType = nodeName;
            AdPlatFillStatManager.getInstance().recordAdBizInfo(info);
         }
      });
   }

   public static AdReporter getInstance() {
      return instance;
   }

   /**
    * Runs on the caller's thread, not through TaskExecutor, and uploads the stats saved by
    * AdShowStatReporter.
    */
   public static void flushCache() {
      AdShowStatReporter.getInstance().uploadSavedStats();
   }

   /**
    * Fills the same fields as reportAdShow, plus capSign, and ends in recordBizImpression instead
    * of recordBizStat.
    */
   public static void reportAdImpression(String adSpaceType, AdRequestInfo hzAdInfo, String node, long delay, long startStamp, long endStamp) {
      TaskExecutor.getInstance().execute(new TaskCallback(new Object[]{adSpaceType, hzAdInfo, node}) {
         public void work(Object... args) {
            String nodeIndex = (String)args[0];
            AdRequestInfo adInfo = (AdRequestInfo)args[1];
            String nodeName = (String)args[2];
            AdBizInfo info = new AdBizInfo();

            if(AdManager.getInstance().getMedia().equals("MEDIA_GRO_MORE")){
               info.createType = 2;
            }
            else if(AdManager.getInstance().getMedia().equals("MEDIA_TOP_ON")){
               info.createType = 1;
            }
            else {
               info.createType = 0 ;
            }

            info.adType = nodeIndex;
            info.adId = adInfo != null ? adInfo.getNetworkPlacementId() : "";
            info.adpId = adInfo != null ? adInfo.getPlaceId() : "";
            info.placeId = adInfo != null ? adInfo.getHzPlaceId() : "";
            info.adShowId = adInfo != null ? adInfo.getShowId() : "";
            info.adSourceId = adInfo != null ? adInfo.getAdSourceId() : "";
            info.adSourceIndex = adInfo != null ? adInfo.getAdSourceIndex() : 0;
            info.requestId = adInfo != null ? adInfo.getRequestId() : "";
            info.segmentId = adInfo != null ? adInfo.getSegmentId() : 0;
            info.segmentName = adInfo != null ? adInfo.getSegmentName() : "";
            info.abTestId = adInfo != null ? adInfo.getAbTestId() : 0;
            info.expireTimestamp = adInfo != null ? adInfo.getExpireTimestamp() : 0L;
            info.adShowId = adInfo != null ? adInfo.getShowId() : "";
            info.appId = Integer.parseInt(HzSdk.getAppId());
            info.adProviderKey = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
            info.ecpm = adInfo != null ? adInfo.getEcpm() : "";
            info.actionType = nodeName;
            info.loadTime = delay >= 2147483647L ? 2000L : delay;
            info.startStamp = startStamp;
            info.endStamp = endStamp;
            info.uuid = adInfo != null ? adInfo.getUuid() : "";
            info.timestamp = System.currentTimeMillis();
            // Read when the worker runs, so it holds AdCrManager's URL at that moment, not at the
            // time of the call.
            info.capSign = AdCrManager.getInstance().getAdUrl();
            if (adInfo != null && !TextUtils.isEmpty(adInfo.getTransId())) {
               JSONObject jb = new JSONObject();

               try {
                  jb.put("transId", adInfo.getTransId());
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               info.customJson = jb.toString();
            }

            AdBizStatManager.getInstance().recordBizImpression(info);
         }
      });
   }

   private void registerReceiver() {
      if (this.receiver == null) {
         this.receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
               // Connectivity broadcasts also arrive when the network drops, so uploads start only
               // when a network is available.
               if (NetworkUtils.isNetworkAvailable(context)) {
                  AdReporter.uploadPendingStats();
               }

            }
         };
         IntentFilter intentFilter = new IntentFilter();
         intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
         // Registered on the context held by AdManager, which must be set before init is called.
         AdManager.getInstance().getContext().registerReceiver(this.receiver, intentFilter);
      }
   }

   public void init() {
      // Log-file setup for the business and voice stat managers is handed to initTask. The
      // receiver below is registered right away on the caller's thread.
      TaskExecutor.getInstance().initTask(new TaskCallback() {
         public void work(Object... args) {
            AdBizStatManager.getInstance().initLogFile();
            VoiceAdBizStatManager.getInstance().initLogFile();
         }
      });
      this.registerReceiver();
   }

   @Deprecated
   public static void reportLegacy(int type, AdRequestInfo hzAdInfo) {
   }

   /**
    * Uploads only AdBizStatManager's pending stats. The connectivity receiver calls this, so
    * voice, fill and show-stat records are not uploaded on reconnect.
    */
   public static void uploadPendingStats() {
      AdBizStatManager.getInstance().upload();
   }

}
