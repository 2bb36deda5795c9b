/*
 * Parses the "welfare" object of a response into three optional parts (actData, bookData,
 * userRelatedData) plus a hasShelfSquare int, and compares instances by those four values. A part
 * is filled only when its key holds a JSON object. The accessors getSignUrl and getActCommand read
 * from the parsed parts and return null or an empty string when a part is absent.
 */
package app.novel.model;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONObject;

public class WelfareInfo {
	
	public int hasShelfSquare;//书架广场
	public CardContent actData;
	/** The welfare card's ad slot, when the answer has one. */
	public novel.novel.sdk.book.model.AdInfo adInfo;

	public RecordKey bookData;
	public UserRelatedData userRelatedData;

	/** Where signing in for the welfare goes (its "welfare_command"), or null. */
	public String getSignUrl() {
		return userRelatedData == null ? null : userRelatedData.extra;
	}
	
	/**
	 * Returns null when data is null, when it has no "welfare" key, or when any exception is
	 * thrown during parsing.
	 */
	public static WelfareInfo fromJson(JSONObject data){
		try{
			if(data == null) return null;
			if(data.has("welfare")){
				// If "welfare" holds JSON null or a non-object, getJSONObject throws. The catch
				// below then makes the result null.
				JSONObject json = data.getJSONObject("welfare");
				if(json == null) return null;

				WelfareInfo welfareInfo = new WelfareInfo();
				// A key that is present but holds a non-object also leaves the part null, because
				// optJSONObject returns null for it.
				if (json.has("actData") && !json.isNull("actData")) {
					JSONObject actDataJson = json.optJSONObject("actData");
					if (actDataJson != null) {

						CardContent actData = new CardContent();
						actData.text = actDataJson.optString("user_text");
						actData.command = actDataJson.optString("user_command");
						actData.type = actDataJson.optString("user_type");
						actData.pic = actDataJson.optString("pic");

						welfareInfo.actData = actData;
					}
				}

				if (json.has("bookData") && !json.isNull("bookData")) {
					JSONObject bookDataJson = json.optJSONObject("bookData");
					if (bookDataJson != null) {

						RecordKey bookData = new RecordKey();
						// The JSON keys land in differently named fields: user_command goes to
						// author, user_type to cover, book_id to category and coverImage to url.
						bookData.text = bookDataJson.optString("user_text");
						bookData.author = bookDataJson.optString("user_command");
						bookData.cover = bookDataJson.optString("user_type");
						bookData.title = bookDataJson.optString("title");
						bookData.category = bookDataJson.optString("book_id");
						bookData.url = bookDataJson.optString("coverImage");

						welfareInfo.bookData = bookData;
					}
				}

				if (json.has("userRelatedData") && !json.isNull("userRelatedData")) {
					JSONObject userRelatedDataJson = json.optJSONObject("userRelatedData");
					if (userRelatedDataJson != null) {

						UserRelatedData userRelatedData = new UserRelatedData();
						String is_sign = userRelatedDataJson.optString("is_sign");
						//is_sign没返回或为0认为是false
						if (TextUtils.isEmpty(is_sign) || is_sign.equalsIgnoreCase("0")) {
							userRelatedData.isSign = false;
						} else {
							userRelatedData.isSign = true;
						}
						// Mapping: firstInfoTime goes to title, firstInfoSuffix to landingUrl,
						// button_text to source, welfareType to adId and welfare_command to extra.
						userRelatedData.title = userRelatedDataJson.optString("firstInfoTime");
						userRelatedData.landingUrl = userRelatedDataJson.optString("firstInfoSuffix");
						userRelatedData.secondInfo = userRelatedDataJson.optString("secondInfo");
						userRelatedData.source = userRelatedDataJson.optString("button_text");
						userRelatedData.adId = userRelatedDataJson.optString("welfareType");
						userRelatedData.extra = userRelatedDataJson.optString("welfare_command");

						welfareInfo.userRelatedData = userRelatedData;
					}
				}

				// A missing key gives 0.
				welfareInfo.hasShelfSquare = json.optInt("hasShelfSquare");

				return welfareInfo;
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return null;
	}

	public String getActCommand(){
		// Returns an empty string rather than null when actData is absent.
		return (actData != null ? actData.command : "");
	}



	@Override
	public boolean equals(Object obj) {
		if(this == obj){
			return true;
		}

		// The classes must match exactly, so an instance of a subclass never equals a WelfareInfo.
		// The parts are then compared through their own equals methods.
		if (obj != null && WelfareInfo.class == obj.getClass()) {
			WelfareInfo model = (WelfareInfo)obj;
			if (this.hasShelfSquare != model.hasShelfSquare) {
				return false;
			}
			if (!Objects.equals(this.actData, model.actData)) {
				return false;
			}
			if (!Objects.equals(this.bookData, model.bookData)) {
				return false;
			}
			if (!Objects.equals(this.userRelatedData, model.userRelatedData)) {
				return false;
			}
			return true;
		}

		return false;
	}

}
