/*
 * Holds the task SDK's user identity, app credentials, device ids and task page URLs in one
 * process-wide object, most of them backed by the private SharedPreferences file
 * "hnmzqjtrwtasksdk". Each getter returns the in-memory field and, while that field is unset,
 * loads it from the file under its key and caches it. Each setter updates the field first and then
 * writes the file through saveString or saveBoolean. The enabled flag is the exception: it lives
 * only in memory and needs no Context. A field's getter and setter must use the same key string,
 * which does not always match the field name.
 */
package app.sdk.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.json.bean.JsonBeanUtil;
import com.alnenix.download.DeviceHelper;

/**
 * 全局身份与配置单例。
 * <p>
 * 各字段先缓存在内存中，读取为空时从 SharedPreferences（"hnmzqjtrwtasksdk"）加载，
 * 写入时同步持久化。
 */
public class SdkPrefs {

    /** 微信开放平台 wxAppId。 */
    public String wxAppId;


    /**
     * Volatile, so the unlocked first check in getInstance sees a fully constructed object; the
     * lock makes sure only one instance is ever built.
     */
    public volatile static SdkPrefs instance;

    // === 以下属于持久化属性 ===
    public String userId;// 用户Id
    public String appId;// 应用id
    public String appKey;// 应用key
    public String thirdUserId;// 第三方用户id
    public String headPortrait;//头像

    public String nickName;//昵称


    /**
     * Kept only in memory; it is never saved, so every new process starts with true.
     */
    public boolean enabled=true;
    /**
     * 用户是否同意"隐私保护条款".
     */
    public boolean privacyAgreed=false;
    /**
     * OAID
     */
    public String oaid;
    /**
     * 当前缓存的OAID
     */
    public String cacheOaId;

    public String myOrderUrl;
    public String publicTaskUrl;
    public String myMissionUrl;
    public String doTaskUrl;

    /** gaid（Google Advertising ID）。 */
    public String gaid;


    /**
     * Double-checked locking: after the first call, the lock is skipped and the existing instance
     * is returned.
     */
    public static SdkPrefs getInstance() {
        if (null == instance) {
            synchronized (SdkPrefs.class) {
                if (null == instance) {
                    instance = new SdkPrefs();
                }
            }
        }
        return instance;
    }
    /**
     * Cleans the value before storing it: null, empty, any listed value, anything containing
     * "00000000", and "NO" or "no" all become "". The stored oaid is therefore never null.
     */
    public void setOaid(Context context, String oaid) {
        // 清洗逻辑：空值 / 异常值 → 置空字符串
        if (!TextUtils.isEmpty(oaid)) {
            // Only exact matches count; the loop stops at the first hit.
            String[] ycOaid = {"865407010000009","865407010000009","02:00:00:00:00:00","00:00:00:00:00:00","null","","000000000000000","00000000","80F28490","111111111111111","00000000-0000-0000-0000-000000000000","00000000000000000000000000000000"};
            for (String abnormalOaid : ycOaid) {
                if (abnormalOaid.equals(oaid)) {
                    oaid = "";
                    break;
                }
            }
            // Substring rule, applied after the list check; for example "ab00000000cd" is not in
            // the list but still becomes "".
            if (oaid.indexOf("00000000")!=-1) oaid = "";
            if ("NO".equals(oaid)) oaid = "";
            if ("no".equals(oaid)) oaid = "";
        } else  oaid = "";
        this.oaid = oaid;
        saveString(context, "oaid", oaid);
        // The cache is written only while no cacheOaId has ever been stored. Once it holds a
        // value, even "", later setOaid calls leave it unchanged; only setCacheOaId replaces it.
        if (getCacheOaId(context) == null) {
            setCacheOaId(context, oaid);
        }
    }




    /**
     * 将json对象转为特定字符串.
     *
     * @return json格式字符串
     */
    public static String getAppKeyValue() {
        // Passes the shared instance to JsonBeanUtil.toJson without loading anything from storage
        // first, so fields that no getter has read yet still hold their initial values.
        SdkPrefs App = getInstance();
        return JsonBeanUtil.toJson(App);
    }


    /**
     * @return the userId
     */
    public String getUserId(Context context) {
        // The "" default leaves the field non-null after the first call, so the file is read at
        // most once unless a setter stores null. The key is lowercase "userid".
        return this.userId != null ? this.userId : (this.userId = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("userid", ""));
    }

    /**
     * @return the nickName
     */
    public String getNickName(Context context) {
        return nickName != null ? nickName : (nickName = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("nickName", ""));
    }
    /**
     * @return the oaid
     */
    public String getOaid(Context context) {
        // The default here is null, so the file is read again on each call until setOaid has
        // stored a value.
        return oaid != null ? oaid : (oaid = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("oaid", null));
    }
    /**
     * @return privacyAgreed 用户是否同意"隐私保护条款".
     */
    public boolean isPrivacyAgreed(Context context) {
        // A true field returns without reading storage. The stored flag is read only while the
        // field is false, and the field starts false.
        if (privacyAgreed == true)
            return true;
        privacyAgreed = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getBoolean("agreePrivacyStrategy", false);
        return privacyAgreed;
    }

    public void saveString(Context context, String key, String value) {
        // With a null context nothing is written, but the calling setter has already changed the
        // field, so memory and file differ until the next successful save. apply updates the
        // preferences in memory at once and writes to disk in the background.
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }
    public void saveBoolean(Context context, String key, boolean value) {
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    /**
     * @return the cacheOaId
     */
    public String getCacheOaId(Context context) {
        // Like getOaid, this returns null, not "", when nothing is stored, and setOaid relies on
        // that null to detect the first write.
        return cacheOaId != null ? cacheOaId : (cacheOaId = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("cacheOaId", null));
    }
    /**
     * @return the publicTaskUrl
     */
    public String getPublicTaskUrl(Context context) {
        // The URL getters reload whenever DeviceHelper.isNotNullString rejects the cached value,
        // not only when it is null, so a rejected stored value is read again on every call.
        if (!DeviceHelper.isNotNullString(publicTaskUrl))
            publicTaskUrl=context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("publicTaskUrl", "");
        return publicTaskUrl;
    }

    public String getGaid(Context context) {
        return gaid != null ? gaid : (gaid = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("gaid", ""));
    }

    /**
     * @return the appId
     */
    public String getAppId(Context context) {
        // Stored under lowercase "appid"; setAppId must use the same key.
        return appId != null ? appId : (appId = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("appid", ""));
    }

    /**
     * @return the doTaskUrl
     */
    public String getDoTaskUrl(Context context) {
        if (!DeviceHelper.isNotNullString(doTaskUrl))
            doTaskUrl=context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("doTaskUrl", "");
        return doTaskUrl;
    }

    /**
     * @return the thirdUserId
     */
    public String getThirdUserId(Context context) {
        return thirdUserId != null ? thirdUserId : (thirdUserId = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("thirdUserId", ""));
    }

    /**
     * @return the headPortrait
     */
    public String getHeadPortrait(Context context) {
        return headPortrait != null ? headPortrait : (headPortrait = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("headPortrait", ""));
    }

    /**
     * @return the myOrderUrl
     */
    public String getMyOrderUrl(Context context) {
        if (!DeviceHelper.isNotNullString(myOrderUrl))
            myOrderUrl=context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("myOrderUrl", "");
        return myOrderUrl;
    }

    /**
     * @return the myMissionUrl
     */
    public String getMyMissionUrl(Context context) {
        if (!DeviceHelper.isNotNullString(myMissionUrl))
            myMissionUrl=context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("myMissionUrl", "");
        return myMissionUrl;
    }

    /**
     * @return the appKey
     */
    public String getAppKey(Context context) {
        // Stored under lowercase "appkey", matching setAppKey.
        return appKey != null ? appKey : (appKey = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("appkey", ""));
    }

    /**
     * @return the wxAppId
     */
    public String getWxAppId(Context context) {
        return wxAppId != null ? wxAppId : (wxAppId = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("wxAppId", ""));
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(Context context, String userId) {
        this.userId = userId;
        saveString(context, "userid", userId);
    }

    public void setNickName(Context context, String nickName) {
        this.nickName = nickName;
        saveString(context, "nickName", nickName);
    }

    /**
     * @return the enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @param gaid the gaid to set
     */
    public void setGaid(Context context, String gaid) {
        this.gaid = gaid;
        saveString(context, "gaid", gaid);
    }

    public void setPublicTaskUrl(Context context, String publicTaskUrl) {
        this.publicTaskUrl = publicTaskUrl;
        saveString(context, "publicTaskUrl", publicTaskUrl);
    }


    /**
     * @param wxAppId the wxAppId to set
     */
    public void setWxAppId(Context context, String wxAppId) {
        this.wxAppId = wxAppId;
        saveString(context, "wxAppId", wxAppId);
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled) {
        // Memory only, with no Context and no save, unlike every other setter.
        this.enabled = enabled;
    }

    /**
     * @param appKey the appKey to set
     */
    public void setAppKey(Context context, String appKey) {
        this.appKey = appKey;
        saveString(context, "appkey", appKey);
    }

    public void setDoTaskUrl(Context context, String doTaskUrl) {
        this.doTaskUrl = doTaskUrl;
        saveString(context, "doTaskUrl", doTaskUrl);
    }

    public void setCacheOaId(Context context, String oaid) {
        // Overwrites unconditionally, unlike the first-write-only path in setOaid.
        this.cacheOaId = oaid;
        saveString(context, "cacheOaId", oaid);
    }

    public void setMyOrderUrl(Context context, String myOrderUrl) {
        this.myOrderUrl = myOrderUrl;
        saveString(context, "myOrderUrl", myOrderUrl);
    }

    public void setThirdUserId(Context context, String thirdUserId) {
        this.thirdUserId = thirdUserId;
        saveString(context, "thirdUserId", thirdUserId);
    }

    public void setHeadPortrait(Context context, String headPortrait) {
        this.headPortrait = headPortrait;
        saveString(context, "headPortrait", headPortrait);
    }

    public void setAppId(Context context, String appId) {
        this.appId = appId;
        saveString(context, "appid", appId);
    }

    public void setPrivacyAgreed(Context context, boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
        // The storage key is "agreePrivacyStrategy", which isPrivacyAgreed also reads. Setting
        // false clears the field, so the next isPrivacyAgreed call reads the file again and gets
        // the false just saved.
        saveBoolean(context, "agreePrivacyStrategy", privacyAgreed);
    }

    public void setMyMissionUrl(Context context, String myMissionUrl) {
        this.myMissionUrl = myMissionUrl;
        saveString(context, "myMissionUrl", myMissionUrl);
    }

    /** Token the gateway gave at registration; sent as x-login-token with the task requests. */
    public String loginToken;
    /** Original id of the WeChat mini program the task pages open by default. */
    public String miniProgramId;

    public String getLoginToken(Context context) {
        // Returns "" when no token has been stored. After a load the field is non-null, so a token
        // saved later through another instance path would not be seen; only setLoginToken
        // refreshes it.
        return loginToken != null ? loginToken : (loginToken = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("loginToken", ""));
    }

    public void setLoginToken(Context context, String loginToken) {
        this.loginToken = loginToken;
        saveString(context, "loginToken", loginToken);
    }

    public String getMiniProgramId(Context context) {
        // Same pattern as the other string getters: "" when the key is absent, cached after the
        // first read.
        return miniProgramId != null ? miniProgramId : (miniProgramId = context.getSharedPreferences("hnmzqjtrwtasksdk", Context.MODE_PRIVATE).getString("miniProgramId", ""));
    }

    public void setMiniProgramId(Context context, String miniProgramId) {
        this.miniProgramId = miniProgramId;
        saveString(context, "miniProgramId", miniProgramId);
    }
}
