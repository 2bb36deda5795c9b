/*
 * Holds a product offer's display settings (counts, priority, interval, page title and url) with
 * its ProductDetail and tag style, and has two static parsers that build those from JSON text.
 * Neither parser touches instance fields: each returns a new object or null and prints any
 * JSONException instead of throwing it. Nothing in this class sets the purchase fields declared
 * after the parsers.
 */
package app.novel.model;

import app.novel.model.ChapterInfo;
import novel.sdk.core.model.pay.CouponInfo;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductParser implements Serializable{
    public int displayCount;
    public int maxDisplay;
    public int priority;
    public int displayInterval;
    public String pageTitle;
    public String pageUrl;
    public ProductDetail product;
    public BookLinkInfo tagStyle;

    /**
     * Parses exactly like ChapterList.ChapterItem.parseProductDetail: title, a nine-column
     * specGrid from "details", shippingInfo from a nested "sum-up" object, and saveAllInfo from
     * "saveall". Null or empty input, or outer text that is not a JSON object, returns null.
     */
    public static ProductDetail parseProductDetail(String json){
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
                            // A three-element array gives a 3x9 grid whose columns follow the key
                            // order below. An empty array leaves specGrid unset.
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

                // A string-encoded "sum-up" makes optJSONObject return null, so the block is
                // skipped.
                JSONObject sumUpObj=detectObj.optJSONObject("sum-up");
                if(sumUpObj!=null){
                    ChapterInfo.SumUpInfo sumUpInfo=new ChapterInfo.SumUpInfo();
                    sumUpInfo.desc=sumUpObj.optString("desc");
                    sumUpInfo.val=sumUpObj.optString("val");
                    product.shippingInfo=sumUpInfo;
                }
                // When saveall is a nested object, optString returns its JSON text. Either an
                // embedded object or a JSON string therefore parses here.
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
     * Maps tag_text to tagText, tag_font_color to bannerUrl, tag_font_color_night to pictureUrl,
     * tag_image to tagImage and tag_image_night to iconUrl. Empty or unparseable input returns
     * null, and missing keys become "".
     */
    public static BookLinkInfo parseTagStyle(String json){
        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject jObj = new JSONObject(json);
                BookLinkInfo tagStyle=new BookLinkInfo();
                tagStyle.tagText=jObj.optString("tag_text");
                tagStyle.bannerUrl=jObj.optString("tag_font_color");
                tagStyle.pictureUrl=jObj.optString("tag_font_color_night");
                tagStyle.tagImage=jObj.optString("tag_image");
                tagStyle.iconUrl=jObj.optString("tag_image_night");
                return tagStyle;
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return null;
    }

    public int affordable;
    public String chapterCount;
    public ChapterInfo chapterInfo;
    public int count;
    public CouponInfo couponInfo;
    public String rechargeBeans;
}
