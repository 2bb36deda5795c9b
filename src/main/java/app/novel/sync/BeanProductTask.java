/*
 * Requests "beanproduct" with a small JSON payload that gives the page type "half" and the number
 * of beans needed, then builds a ProductBean2 from the raw response JSON. The payload is
 * serialised once in the constructor, and createParams sends it unchanged as the single "data"
 * parameter. parse walks request.rawJson through novel, beanproduct and data, maps each product
 * object to a ProductItem, and copies the top-level fields such as cashback, coupons and login
 * state. The task is its own parser.
 */
package app.novel.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.model.ProductItem;
import app.novel.model.ProductBean2;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

public class BeanProductTask extends app.novel.net.NovelRequest.Task<ProductBean2> implements ResponseParser {
  public int needBeans;
  /**
   * Serialised request payload, fixed at construction; it is an empty string if building it
   * failed.
   */
  public String json;

  public BeanProductTask(int needBeans) {
    super("beanproduct", ErrorCodes.ERROR_CODE_1513);
    this.needBeans = needBeans;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("pagetype", "half");
      jsonObject.put("need_beans", this.needBeans);
      json = jsonObject.toString();
    } catch (JSONException e) {
      // On failure the payload falls back to an empty string, so createParams still sends a "data"
      // parameter.
      if (DEBUG) e.printStackTrace();
      json = "";
    }
  }


  @Override
  public Object parse(ApiRequest request, ApiResponse response) {
    // Reads request.rawJson rather than response.list; if any level of novel, beanproduct or data
    // is missing, the result is null.
    if (request != null) {
      JSONObject jsonObject = request.rawJson;
      if (jsonObject != null) {
        JSONObject novelObj = jsonObject.optJSONObject("novel");
        if (novelObj != null) {
          JSONObject bookObj = novelObj.optJSONObject("beanproduct");
          if (bookObj != null) {
            JSONObject dataJson = bookObj.optJSONObject("data");
            if (dataJson != null) {
              ProductBean2 productBean2 = new ProductBean2();
              //••••••••••••••••products••••••••••••••••••••••••••••••••••••••••••••••••••••••••••
              String dataStr = dataJson.optString("products");
              // The products value is read as a string and parsed again as a JSON array. When it
              // is missing or empty, this block is skipped and products keeps its default.
              if (!TextUtils.isEmpty(dataStr)) {
                ArrayList<ProductItem> productBeans = new ArrayList<>();
                ProductItem productBean;
                JSONObject product;
                try {
                  JSONArray jsonArray = new JSONArray(dataStr);
                  if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                      // getJSONObject throws if an element is not an object, which ends the loop
                      // early; items collected before that point are kept.
                      product = jsonArray.getJSONObject(i);
                      if (product != null) {
                        productBean = new ProductItem();
                        productBean.productId = product.optString("product_id");
                        productBean.desc = product.optString("desc");
                        productBean.price = product.optString("price");
                        productBean.available = product.optString("available");
                        productBean.isInitDefault = product.optString("default");
                        productBean.tagText = product.optString("tag_text");
                        productBean.tagFontColor = product.optString("tag_font_color");
                        productBean.priceText = product.optString("tag_font_color_night");
                        productBean.tagImage = product.optString("tag_image");
                        productBean.tagImageNight = product.optString("tag_image_night");
                        productBean.present = product.optString("present");
                        productBeans.add(productBean);
                      }
                    }
                  }
                } catch (JSONException e) {
                  // The error is printed and not rethrown, so products is still set to whatever
                  // was collected.
                  e.printStackTrace();
                }
                productBean2.products = productBeans;
              }
              //••••••••••••••••cashBack••••••••••••••••••••••••••••••••••••••••••••••••••••••••••
              productBean2.cashBack = dataJson.optInt("cashback");
              //••••••••••••••••present••••••••••••••••••••••••••••••••••••••••••••••••••••••••••••
              productBean2.present = dataJson.optString("present");
              //••••••••••••••••rechargeBeans••••••••••••••••••••••••••••••••••••••••••••••••••••••
              productBean2.rechargeBeans = dataJson.optString("recharge_beans");
              //••••••••••••••••coupons••••••••••••••••••••••••••••••••••••••••••••••••••••••••••••
              productBean2.coupons = dataJson.optString("coupons");
              //••••••••••••••••chargeText••••••••••••••••••••••••••••••••••••••••••••••••••••••••••
              productBean2.chargeText = dataJson.optString("charge_text");
              //••••••••••••••••shortBeans••••••••••••••••••••••••••••••••••••••••••••••••••••••••••
              productBean2.shortBeans = dataJson.optString("short_of_beans");
              //••••••••••••••••shortBeansText••••••••••••••••••••••••••••••••••••••••••••••••••••••
              productBean2.shortBeansText = dataJson.optString("shortbeans_text");
              //••••••••••••••••ext••••••••••••••••••••••••••••••••••••••••••••••••••••••••••••••••
              productBean2.ext = dataJson.optString("ext");
              //••••••••••••••••guestMode••••••••••••••••••••••••••••••••••••••••••••••••••••••••••
              productBean2.guestMode = dataJson.optBoolean("guestmode");
              //••••••••••••••••isLogin••••••••••••••••••••••••••••••••••••••••••••••••••••••••••••
              productBean2.isLogin = dataJson.optInt("is_login");

              // The scalar fields above use the opt getters, so a missing key gives 0, an empty
              // string or false rather than an error.
              return productBean2;
            }
          }
        }
      }
    }
    // A null result means the expected novel, beanproduct and data structure was not found.
    return null;
  }

  @Override
  public ResponseParser<ProductBean2> getParser() {
    return this;
  }

  @Override
  public List<ChapterParam<?>> createParams() {
    List<ChapterParam<?>> chapterParams = new ArrayList<>(1);
    ChapterParam<String> chapterParam = new ChapterParam<>("data", json);
    chapterParams.add(chapterParam);
    return chapterParams;
  }
}
