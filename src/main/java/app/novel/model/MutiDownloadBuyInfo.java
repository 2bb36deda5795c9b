/*
 * Models the purchase details for downloading several chapters at once: counts, bean balances and
 * display texts, plus a BuyChapterDetail parsed from a JSON response string. BuyChapterDetail's
 * constructor reads flat integer and string keys, then passes the "discount" value to
 * parseDiscount. parseDiscount builds a ProductDetail with a title, a grid of per-spec strings,
 * and optional sum-up and saveall info. Parsing is lenient: missing keys give 0 or an empty
 * string, and malformed JSON is printed and skipped rather than thrown.
 */
package app.novel.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MutiDownloadBuyInfo implements Serializable {

    public int reminChapterCount;

    public int maxPayChapterCount;

    public int beanBalance;

    public int chargeBeans;

    public String needPayText;

    public String cashBackText;

    public BuyChapterDetail chapterDetail;

    /**
     * Includes the nested detail through its own toString.
     */
    @Override
    public String toString() {
        return "MutiDownloadBuyInfo{" +
                "mChapterDetail=" + chapterDetail +
                ", mReminChapterCount=" + reminChapterCount +
                ", mMaxPayChapterCount=" + maxPayChapterCount +
                ", mBeanBalance=" + beanBalance +
                ", mChargeBeans=" + chargeBeans +
                ", mNeedPayText='" + needPayText + '\'' +
                ", mCashBackText='" + cashBackText + '\'' +
                '}';
    }

    /**
     * Per-order price breakdown, filled entirely by its constructor from a response string.
     */
    public static class BuyChapterDetail {

        public int status;

        public int beanCount;

        /**
         * 需要支付的赠币
         */
        public int needPayFreeBeans;

        /**
         * 需要支付的充值书币
         */
        public int needPayChargeBeans;

        public int chapterInfo;

        public int bdPayChargeBeans;

        /**
         * 折扣信息
         */
        public ProductDetail discountInfo;

        public int affordable;
        /**
         * 短缺书币
         */
        public int shortOfBeans;

        /** Bean price above which a download must be paid (0: every chosen chapter is free). */
        public int chargeThreshold;

        /** Ids of the ads shown for the chapters of this order. */
        public String adsById;

        /**
         * A null or empty response leaves every field at 0 or null. If the text is not a JSON
         * object, the first line throws and all fields likewise stay at their defaults.
         */
        public BuyChapterDetail(String response) {

            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // optInt without a fallback yields 0 for a missing or non-numeric key, so 0
                    // cannot be told apart from absent.
                    status = jsonObject.optInt("status");
                    beanCount = jsonObject.optInt("bean_count");
                    needPayFreeBeans = jsonObject.optInt("need_pay_free_beans");
                    needPayChargeBeans = jsonObject.optInt("need_pay_charge_beans");
                    chapterInfo = jsonObject.optInt("chapter_info");
                    bdPayChargeBeans = jsonObject.optInt("bd_pay_charge_beans");
                    // Read as a string, so a nested discount object arrives as its JSON text and
                    // is parsed again by parseDiscount.
                    discountInfo = parseDiscount(jsonObject.optString("discount"));
                    affordable = jsonObject.optInt("affordable");
                    shortOfBeans = jsonObject.optInt("short_of_beans");
                    chargeThreshold = jsonObject.optInt("charge_threshold");
                    // optString gives an empty string, not null, when the key is missing.
                    adsById = jsonObject.optString("ads_by_id");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns null for empty input or when the text is not a JSON object. Errors inside
         * details or saveall are caught locally, so the rest of the discount is still returned.
         */
        public final ProductDetail parseDiscount(String discount) {
            if (!TextUtils.isEmpty(discount)) {
                try {
                    JSONObject json = new JSONObject(discount);
                    ProductDetail discountInfo = new ProductDetail();
                    discountInfo.title = json.optString("title");
                    // Read as text and parsed again as an array; a two-element array gives a 2 by
                    // 9 grid.
                    String details = json.optString("details");
                    if (!TextUtils.isEmpty(details)) {
                        try {
                            JSONArray specsArray= new JSONArray(details);
                            // An empty array leaves specGrid unset rather than zero-length.
                            if (specsArray.length() > 0) {
                                // Column order is fixed: 0 desc, 1 val, 2 doc1, 3 doc2, 4 tag font
                                // color, 5 tag text, 6 tag image, 7 and 8 the night font color and
                                // image. Readers index by these positions.
                                String[][] specGrid = new String[specsArray.length()][9];
                                for (int i = 0; i < specsArray.length(); i++) {
                                    // If an element is not a JSON object, getJSONObject throws,
                                    // the catch below drops the whole grid, and parsing continues
                                    // with sum-up.
                                    JSONObject spec = specsArray.getJSONObject(i);
                                    if (spec != null) {
                                        specGrid[i][0] = spec.optString("desc");
                                        specGrid[i][1] = spec.optString("val");
                                        specGrid[i][2] = spec.optString("doc1");
                                        specGrid[i][3] = spec.optString("doc2");
                                        specGrid[i][4] = spec.optString("tag_font_color");
                                        specGrid[i][5] = spec.optString("tag_text");
                                        specGrid[i][6] = spec.optString("tag_image");
                                        specGrid[i][7] = spec.optString("tag_font_color_night");
                                        specGrid[i][8] = spec.optString("tag_image_night");
                                    }

                                }
                                discountInfo.specGrid = specGrid;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Uses optJSONObject, so only a nested object counts here. A string-encoded
                    // value is ignored, unlike details and saveall, which are read as text and
                    // parsed again.
                    JSONObject shippingJson = json.optJSONObject("sum-up");
                    if (shippingJson != null) {
                        ChapterInfo.SumUpInfo shippingInfo = new ChapterInfo.SumUpInfo();
                        shippingInfo.desc = shippingJson.optString("desc");
                        shippingInfo.val = shippingJson.optString("val");
                        discountInfo.shippingInfo = shippingInfo;
                    }

                    String saveallStr = json.optString("saveall");
                    if (!TextUtils.isEmpty(saveallStr)) {
                        try {
                            JSONObject saveallJson = new JSONObject(saveallStr);
                            // Only desc is copied from the saveall object.
                            ChapterInfo.SaveAllInfo saveallInfo = new ChapterInfo.SaveAllInfo();
                            saveallInfo.desc = saveallJson.optString("desc");
                            discountInfo.saveAllInfo = saveallInfo;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return discountInfo;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Leaves out chargeThreshold and adsById.
         */
        @Override
        public String toString() {
            return "MutibuyChapterDetail{" +
                    "status=" + status +
                    ", mBeanCount=" + beanCount +
                    ", mNeedPayFreeBeans=" + needPayFreeBeans +
                    ", mNeedPayChargeBeans=" + needPayChargeBeans +
                    ", mChapterInfo=" + chapterInfo +
                    ", mBdPayChargeBeans=" + bdPayChargeBeans +
                    ", mDiscountInfo=" + discountInfo +
                    ", mAffordable=" + affordable +
                    ", mShortBeans=" + shortOfBeans +
                    '}';
        }
    }
}
