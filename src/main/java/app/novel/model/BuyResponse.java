/*
 * Turns a purchase reply into a BuyResponse by walking the nested novel, buy and data objects and
 * copying string values from the innermost one. If any link along that path is missing, the result
 * is null rather than a partly filled object.
 */
package app.novel.model;

import org.json.JSONObject;

public class BuyResponse {
    public String status;
    public String naOrderId;
    public String source;
    public String gid;
    public static BuyResponse parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JSONObject szPostNovelJson = jsonObject.optJSONObject("novel");
        if (szPostNovelJson == null) {
            return null;
        }
        JSONObject szPostBuyJson = szPostNovelJson.optJSONObject("buy");
        if (szPostBuyJson == null) {
            return null;
        }
        JSONObject szPostDataJson = szPostBuyJson.optJSONObject("data");
        if (szPostDataJson == null) {
            return null;
        }

        BuyResponse buyResponse = new BuyResponse();

        // optString falls back to a default instead of null, so a data object lacking these keys
        // still yields a BuyResponse.
        buyResponse.status = szPostDataJson.optString("status");
        buyResponse.naOrderId = szPostDataJson.optString("na_orderid");
        buyResponse.source = szPostDataJson.optString("source");
        buyResponse.gid = szPostDataJson.optString("gid");
        szPostDataJson.optString("cid");

        return buyResponse;
    }

    /**
     * parse never sets code.
     */
    public String code;
}
