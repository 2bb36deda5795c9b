/*
 * Claims a one-day free coupon for a guest user and reacts to the server's answer. createParams
 * packs a fixed app code, its signature and a beans count into a single JSON "data" parameter. The
 * task is its own parser: parseResponse unwraps the nested "addguestcoupon" object.
 * GuestCouponCallback then either toasts the server tip or stores a claim flag and opens a
 * floating guide showing the returned image. The showPopup flag given to the constructor is held
 * only by the callback.
 */
package novel.newuser.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.utils.NovelActivityUtils;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.novel.utils.ResultListener;
import app.discovery.novel.listener.NovelLogger;
import app.novel.guide.popup.FloatGuideInfo;
import app.novel.sdk.reader.tts.ReaderTtsHolder;
import app.toast.ui.ToastHelper;
import bridge.impl.NovelSdk;
import novelsdk.core.runtime.stats.NovelStatUtils;

public class AddGuestCouponTask extends NovelBaseTask<JSONObject> implements ResponseParser{

    /**
     * showPopup decides two things: whether a tip can end the flow early with a toast, and whether
     * the click event is sent.
     */
    public AddGuestCouponTask(boolean showPopup){
        super("addguestcoupon", ErrorCodes.ADD_GUEST_COUPON);
        listener = new GuestCouponCallback(showPopup);
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        // A JSONException while filling the object is only logged, so the request still goes out
        // with whatever keys were put before the failure.
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        JSONObject object = new JSONObject();
        try {
            object.put("app_code", "novel_newuser_oneday_free");
            // The signature covers the same app code joined with a fixed suffix, turned into bytes
            // in the platform default charset and passed to NovelActivityUtils.sign.
            object.put("sign", NovelActivityUtils.sign(("novel_newuser_oneday_free" + "SIGN_SALT_PLACEHOLDER").getBytes(), false));
            object.put("beans", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = object.toString();
        params.add(new ChapterParam<String>("data", data));
        return params;
    }

    @Override
    public ResponseParser<JSONObject> getParser() {
        return this;
    }

    @Override
    public Object parseResponse(ApiRequest result, ApiResponse response) {
        JSONObject jsonObject = null;
        if (result != null) {
            JSONObject obj = result.data;
            if (obj != null) {
                // The novel field holds JSON encoded as a string, so it is parsed twice: first the
                // outer object, then its addguestcoupon entry. A missing entry reads as an empty
                // string, whose parse throws, which leaves the result null.
                String jsonString = obj.optString("novel");
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject novelObj = new JSONObject(jsonString);
                        jsonObject = new JSONObject(novelObj.optString("addguestcoupon"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return jsonObject;
    }

    private class GuestCouponCallback implements ResultListener {

        public boolean showPopup;

        public GuestCouponCallback(boolean showPopup){
            this.showPopup = showPopup;
        }

        @Override
        public void onResult(Object response) {
            JSONObject obj = (JSONObject) response;
            NovelLogger.logDebugWithTag("addCouponTask", "response:" + obj);
            if (obj != null) {
                // Only the integer 1 counts as granted; a missing key reads as 0.
                boolean free = (obj.optInt("got_guest_oneday_free") == 1);
                String tips = obj.optString("tip");
                String imgUrl = obj.optString("success_img_url");
                // Not granted (already claimed): the server's tip is shown, no guide.
                if(!free && !TextUtils.isEmpty(tips) && !showPopup){
                    ToastHelper.makeText(NovelSdk.getAppContext(), tips).show();
                    return;
                }

                // With no image URL nothing more happens: no flag is stored, no guide opens and no
                // event is sent, even when free is true.
                if (TextUtils.isEmpty(imgUrl)) {
                    return;
                }

                SharedPreferences p = NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = p.edit();
                // apply writes the flag asynchronously. The flag is set only on the path that also
                // opens the guide.
                editor.putBoolean("novel_1day_free_claim_state", true);
                editor.apply();
                ReaderTtsHolder.refresh(0, 0, 0, 0);

                // show floating guide
                Intent intent = new Intent(NovelSdk.getAppContext(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "new_user_bonus");
                intent.putExtra("is_fullscreen", false);
                FloatGuideInfo guide = new FloatGuideInfo();
                guide.setImageUrl(imgUrl);
                guide.closeOnTap = true;
                intent.putExtra("extra", guide);
                // The activity is started from the application context, not from an Activity,
                // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NovelSdk.getAppContext().startActivity(intent);

                //Log
                if(!showPopup){
                    NovelStatUtils.sendNovelEvent("835", "click", "gift_select_popup", "1days_adopted");
                }
                NovelStatUtils.sendNovelEvent("835", "show", "1days_adopted_popup", "");
            }
        }

        @Override
        public void execute() {

        }

    }


}
