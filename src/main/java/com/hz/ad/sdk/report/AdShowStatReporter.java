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

/**
 * Keeps pending ad-show stats as a JSON array string under cacheKey in KeyValueStore and posts
 * them. Stored entries are removed only after a successful post.
 */
public class AdShowStatReporter {

    private static AdShowStatReporter instance;
    private boolean isRequesting;

    String cacheKey = "adshowstat";
    /**
     * The method is static synchronized, so at most one instance is created.
     */
    public static synchronized AdShowStatReporter getInstance() {
        if (instance == null) {
            synchronized (AdShowStatReporter.class) {
                instance = new AdShowStatReporter();
            }
        }
        return instance;
    }

    /**
     * Sends nothing if the store is empty or its text does not parse. On a parse failure the
     * stored text stays as it is. This path does not set isRequesting.
     */
    public void uploadSavedStats() {
        JSONArray jsonArray;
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

    /**
     * Posts on the TaskExecutor thread. isRequesting is cleared on success and on failure. On
     * failure the key is kept, so its entries go out with a later upload.
     */
    public void uploadStats(JSONArray adShowList) {
        SdkLogger.debug2("AdShow", " AdShow upload");
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... objects) {
                final BaseRequest adShowStatRequest = new AdShowStatRequest(adShowList);
                try {
                    adShowStatRequest.postWithSkType("YOUR_APP_KEY", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                            SdkLogger.debug2("AdShow", " response, success: " + response);
                            isRequesting = false;
                            KeyValueStore.getInstance().remove(cacheKey);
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
     * Returns without storing anything when the argument is null or while an upload is in
     * progress.
     */
    public void recordStat(AdSourceInfo adSourceInfo) {
        if (null == adSourceInfo) {
            return;
        }
        JSONArray jsonArray;

        SdkLogger.debug2("AdShow", "isRequesting:" + isRequesting);
        if (isRequesting) {
            return;
        }

        // Set before the store is read, so later calls return at once until the upload callback or
        // its failure clears it.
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

            // Appends to the stored array, so entries left by an earlier failed upload are sent
            // along with the new one.
            if (adShowList != null && !adShowList.isEmpty()) {
                jsonArray = new JSONArray(adShowList);
                jsonArray.put(object);

                SdkLogger.debug2("AdShow", "jsonarray:" + jsonArray.toString());

            } else {

                jsonArray = new JSONArray();
                jsonArray.put(object);

                SdkLogger.debug2("AdShow", "jsonarray:" + jsonArray.toString());
            }

            // Saved before the post, so the entry survives a failed upload.
            KeyValueStore.getInstance().putString(cacheKey, jsonArray.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            SdkLogger.error2("AdShow", "parse eventlist error");
            // The store was not written, so releasing the flag is all that is needed before
            // returning.
            isRequesting = false;
            return;
        }

        if (jsonArray.length() > 0) {
            uploadStats(jsonArray);
        } else {
            isRequesting = false;
        }
    }



}
