/*
 * Keeps a persistent list of ad-show records and posts it to the server. recordStat appends one
 * record as a JSON object to the array stored under cacheKey and, when no upload is running, posts
 * the whole array. uploadSavedStats posts whatever is already stored, such as records left after a
 * failed post. Posting runs on TaskExecutor, and on success removeSentStats trims the sent records
 * from the front of the stored array. The isRequesting flag, set by recordStat and cleared by the
 * post's success or failure, keeps a second recordStat from starting an upload while one is
 * running.
 */
package com.hz.ad.sdk.report;

import com.hz.ad.sdk.biz.model.AdSourceInfo;
import com.hz.ad.sdk.core.AdRequests.AdShowStatRequest;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.SdkLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdShowStatReporter {

    private static AdShowStatReporter instance;
    /**
     * True from the moment recordStat starts an upload until onSuccess or the catch in uploadStats
     * clears it.
     */
    private boolean isRequesting;

    /**
     * Key in KeyValueStore under which the pending records are kept as one JSON array string.
     */
    String cacheKey = "adshowstat";
    public static synchronized AdShowStatReporter getInstance() {
        if (instance == null) {
            synchronized (AdShowStatReporter.class) {
                instance = new AdShowStatReporter();
            }
        }
        return instance;
    }

    public void uploadSavedStats() {
        JSONArray jsonArray;
        // Nothing stored, or text that is not a JSON array, ends the call without posting.
        String adShowList = KeyValueStore.getInstance().getString(cacheKey, "");
        try {
            if (adShowList == null || adShowList.isEmpty()) {
                SdkLogger.debug2("AdShow", "adShowList is empty");
                return;
            }
            jsonArray = new JSONArray(adShowList);

            SdkLogger.debug2("AdShow", "jsonarray:" + jsonArray.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            SdkLogger.error2("AdShow", "parse AdShowlist error");
            return;
        }
        uploadStats(jsonArray);
    }

    public void uploadStats(JSONArray adShowList) {
        SdkLogger.debug2("AdShow", " AdShow upload");
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... objects) {
                // adShowList is the array as it was when the upload began; records appended later
                // are not in this post.
                final BaseRequest adShowStatRequest = new AdShowStatRequest(adShowList);
                try {
                    adShowStatRequest.postWithSkType("YOUR_APP_KEY", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                            SdkLogger.debug2("AdShow", " response, success: " + response);
                            // Passes the number sent rather than clearing the key, because records
                            // appended while the post was running sit after the sent ones and must
                            // stay.
                            removeSentStats(adShowList.length());
                            isRequesting = false;
                        }
                    });
                } catch (Throwable e) {
                    SdkLogger.debug2("AdShow", "[aderror] ad error response, success: " + e );
                    isRequesting = false;
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Keeps stored entries from index sentCount on and writes them back, e.g. five stored with
     * three sent leaves the last two. When nothing is left, or the stored text cannot be parsed,
     * the key is removed. This relies on records only ever being appended to the end.
     */
    private synchronized void removeSentStats(int sentCount) {
        String stored = KeyValueStore.getInstance().getString(cacheKey, "");
        try {
            JSONArray all = new JSONArray(stored);
            JSONArray rest = new JSONArray();
            for (int i = sentCount; i < all.length(); i++) {
                rest.put(all.get(i));
            }
            if (rest.length() > 0) {
                KeyValueStore.getInstance().putString(cacheKey, rest.toString());
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        KeyValueStore.getInstance().remove(cacheKey);
    }


    /**
     * Returns without storing anything when the argument is null. While an upload is in
     * progress the entry is only stored, not posted.
     */
    public synchronized void recordStat(AdSourceInfo adSourceInfo) {
        if (null == adSourceInfo) {
            return;
        }
        JSONArray jsonArray;

        SdkLogger.debug2("AdShow", "isRequesting:" + isRequesting);
        boolean uploadInFlight = isRequesting;

        // Set before the store is read, so later calls only store their entry until the upload
        // callback or its failure clears it.
        isRequesting = true;

        String adShowList = KeyValueStore.getInstance().getString(cacheKey, "");

        try {
            JSONObject object = new JSONObject();
            object.put("createType", adSourceInfo.createType);
            object.put("appId", adSourceInfo.appId);
            object.put("adProviderKey", adSourceInfo.adProviderKey);
            object.put("adp", adSourceInfo.adp);
            object.put("placeId", adSourceInfo.placeId);
            object.put("adType", adSourceInfo.adType);
            object.put("ecpm", adSourceInfo.ecpm);

            if (adShowList != null && !adShowList.isEmpty()) {
                jsonArray = new JSONArray(adShowList);
                jsonArray.put(object);

                SdkLogger.debug2("AdShow", "jsonarray:" + jsonArray.toString());

            } else {

                jsonArray = new JSONArray();
                jsonArray.put(object);

                SdkLogger.debug2("AdShow", "jsonarray:" + jsonArray.toString());
            }

            // The record is saved before any post, so it survives a failed upload and is sent
            // later by the next recordStat or by uploadSavedStats.
            KeyValueStore.getInstance().putString(cacheKey, jsonArray.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            SdkLogger.error2("AdShow", "parse eventlist error");
            // Restores the earlier flag so a record that fails to build does not leave
            // isRequesting stuck at true and block later uploads.
            isRequesting = uploadInFlight;
            return;
        }

        if (uploadInFlight) {
            return;
        }

        if (jsonArray.length() > 0) {
            uploadStats(jsonArray);
        } else {
            isRequesting = false;
        }
    }



}
