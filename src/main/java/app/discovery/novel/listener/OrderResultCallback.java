/*
 * Receives an order result string and wraps it as {"orderResult": value}. It then builds a
 * tracking result from that wrapper, the ad source and the response, and stores it back into the
 * response's JSON; the bridge argument is not kept.
 */
package app.discovery.novel.listener;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NetworkUtils2;
import app.ads.adapter.AdSource;
import app.ads.adapter.model.AdResponse;
import app.novel.ad.view.tracking.event.DbTask;

public class OrderResultCallback implements NetworkUtils2.ResultCallback {
    public final AdResponse adResponse;
    public final AdSource results;

    public OrderResultCallback(NovelJsBridge novelJsBridge, AdResponse orderResult, AdSource result) {
        this.adResponse = orderResult;
        this.results = result;
    }

    @Override
    public void accept(Object data) {
        String orderResult = (String) data;
        JSONObject adDataModel = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // put returns the same object, so adDataModel is the wrapper itself; if put throws,
            // adDataModel stays null and is passed on as null.
            adDataModel = jsonObject.put("orderResult", orderResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adResponse.setJson(DbTask.TrackingHelper.buildResult(results, adResponse, adDataModel));
    }
}
