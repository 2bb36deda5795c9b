/*
 * Describes a book's chapter listing and parses one purchase option (ChapterItem) from JSON text.
 * The ChapterItem constructor reads the flat keys, then passes the nested "discount" and
 * "tag_info" text to parseProductDetail and parseTagInfo, and wraps "coupon_info" in a CouponInfo.
 * Parse errors are printed and swallowed, so callers get an object whose unread fields keep their
 * defaults. The outer ChapterList fields are not filled by anything in this class.
 */
package app.novel.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import novel.sdk.core.model.pay.CouponInfo;

public class ChapterList implements Serializable{
    public String bookId;
    public int totalCount;
    public int pageNum;
    public String bookName;
    public BannerInfo summary;
    public List<ChapterItem> chapters;

    public static class ChapterItem{
        public String chapter;
        public int needPayBeans;
        public int chapterInfo;
        public ProductDetail discount;
        public int affordable;
        public int shortOfBeans;
        public OrderInfo tagInfo;
        public String saveMoneyText;
        public String buyBtnText;
        /** The coupon line of this option ("coupon_info"), null when the option has none. */
        public CouponInfo couponInfo;
        /** 1 when the option is bought as a VIP member ("vip_flag"). */
        public int flag;

        /**
         * Null or empty text leaves every field at its default, and malformed text is printed
         * without being thrown. The reads of "status", "bean_count", "need_pay_free_beans" and
         * "bd_pay_charge_beans" throw their results away.
         */
        public ChapterItem(String json){
            if(!TextUtils.isEmpty(json)){
                JSONObject jObj=null;
                try {
                    jObj=new JSONObject(json);
                    chapter=jObj.optString("chapter");
                    jObj.optInt("status");
                    jObj.optInt("bean_count");
                    jObj.optInt("need_pay_free_beans");
                    needPayBeans=jObj.optInt("need_pay_charge_beans");
                    chapterInfo=jObj.optInt("chapter_info");
                    jObj.optInt("bd_pay_charge_beans");

                    // For a nested object, optString returns that object's JSON text, which
                    // parseProductDetail parses again. A missing key gives "", so discount becomes
                    // null.
                    discount=parseProductDetail(jObj.optString("discount"));
                    affordable=jObj.optInt("affordable");
                    shortOfBeans=jObj.optInt("short_of_beans");
                    tagInfo=parseTagInfo(jObj.optString("tag_info"));

                    saveMoneyText = jObj.optString("save_money_text");
                    buyBtnText = jObj.optString("buy_btn_text");
                    flag = jObj.optInt("vip_flag");
                    // optString returns "" for a missing key, so a CouponInfo is built only when
                    // the key has content. The key is read twice, once for the test and once for
                    // the constructor.
                    couponInfo = TextUtils.isEmpty(jObj.optString("coupon_info")) ? null : new CouponInfo(jObj.optString("coupon_info"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public final ProductDetail parseProductDetail(String json){
            if(!TextUtils.isEmpty(json)){
                JSONObject detectObj=null;
                try{
                    detectObj=new JSONObject(json);
                    ProductDetail product = new ProductDetail();
                    product.title=detectObj.optString("title");
                    String detailsText=detectObj.optString("details");
                    if(!TextUtils.isEmpty(detailsText)){
                        try{
                            JSONArray detailsArray=new JSONArray(detailsText);
                            if(detailsArray.length()>0){
                                // Each row holds nine strings in a fixed column order: desc, val,
                                // doc1, doc2, tag_font_color, tag_text, tag_image,
                                // tag_font_color_night, tag_image_night. For example, a
                                // two-element array gives a 2x9 grid. An empty array leaves
                                // specGrid unset.
                                String[][] detailsInfo=new String[detailsArray.length()][9];
                                for (int index=0;index<detailsArray.length();index++){
                                    JSONObject detailsItem=detailsArray.getJSONObject(index);
                                    if(detailsItem!=null){
                                        detailsInfo[index][0]=detailsItem.optString("desc");
                                        detailsInfo[index][1]=detailsItem.optString("val");
                                        detailsInfo[index][2]=detailsItem.optString("doc1");
                                        detailsInfo[index][3]=detailsItem.optString("doc2");
                                        detailsInfo[index][4]=detailsItem.optString("tag_font_color");
                                        detailsInfo[index][5]=detailsItem.optString("tag_text");
                                        detailsInfo[index][6]=detailsItem.optString("tag_image");
                                        detailsInfo[index][7]=detailsItem.optString("tag_font_color_night");
                                        detailsInfo[index][8]=detailsItem.optString("tag_image_night");
                                    }
                                }
                                product.specGrid=detailsInfo;
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }

                    // "sum-up" must be a nested JSON object, because optJSONObject returns null
                    // for a string value and shippingInfo then stays unset. Only desc and val are
                    // copied.
                    JSONObject sumUpObj=detectObj.optJSONObject("sum-up");
                    if(sumUpObj!=null){
                        ChapterInfo.SumUpInfo sumUpInfo=new ChapterInfo.SumUpInfo();
                        sumUpInfo.desc=sumUpObj.optString("desc");
                        sumUpInfo.val=sumUpObj.optString("val");
                        product.shippingInfo=sumUpInfo;
                    }
                    // Only the "desc" of saveall is kept. A bad saveall value is caught here,
                    // leaves saveAllInfo unset and does not discard the product.
                    String saveallText=detectObj.optString("saveall");
                    if(!TextUtils.isEmpty(saveallText)){
                        try{
                            JSONObject saveallObj=new JSONObject(saveallText);
                            ChapterInfo.SaveAllInfo saveAllInfo=new ChapterInfo.SaveAllInfo();
                            saveAllInfo.desc=saveallObj.optString("desc");
                            product.saveAllInfo=saveAllInfo;
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    return product;
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Copies five tag keys into an OrderInfo with these pairings: tag_text to tagText,
         * tag_image to naOrderId, tag_font_color to source, tag_font_color_night to detail, and
         * tag_image_night to tagImage. Empty or unparseable input returns null, and missing keys
         * become "".
         */
        public final OrderInfo parseTagInfo(String json){
            if(!TextUtils.isEmpty(json)){
                try{
                    JSONObject jObj=new JSONObject(json);
                    OrderInfo orderInfo=new OrderInfo();
                    orderInfo.tagText=jObj.optString("tag_text");
                    orderInfo.naOrderId=jObj.optString("tag_image");
                    orderInfo.source=jObj.optString("tag_font_color");
                    orderInfo.detail=jObj.optString("tag_font_color_night");
                    orderInfo.tagImage=jObj.optString("tag_image_night");
                    return orderInfo;
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            return null;
        }
    }


}
