/*
 * Assembles the parameter maps sent with SDK requests. The signed builders use the DeviceInfoUtils
 * device fields as the top-level map. They gather app fields, the hzToken, stored WeChat profile
 * values and the caller's entries into a JSON string, encrypt it into data, then add a timestamp,
 * an md5 sign and an appKey. They differ only in cipher: encryptPayload picks a downloaded key and
 * IV or the built-in key, while the other two builders always use the built-in key with AesUtils
 * or HAesUtils. buildCommonParams returns device fields plus caller entries without encryption.
 */
package com.hz.wzsdk.common.http;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.lib.xutil.security.CipherUtils;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.DeviceInfoUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.utils.HAesUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * desc   : Http业务参数封装类,公共参数以及设备信息参数请查看{@link DeviceInfoUtils}
 */

public class HttpParams {

    /**
     * Built-in key returned by getAesKey, used whenever encryptPayload finds no downloaded key and
     * IV.
     */
    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";

    /**
     * Set only by setSkType and read by getSkType here; encryptPayload records its choice through
     * WZParameterUtils instead.
     */
    private static int skType;
    private static final String tokenSecret = "TOKEN_SECRET_PLACEHOLDER";

    /**
     * @param mJsonStr json string
     * @return map of the json fields, or null for an empty input
     * @throws Throwable exception
     */
    public static Map<String, Object> jsonToMap(String mJsonStr) throws Throwable {
        Map<String, Object> data = new HashMap<>();
        // Null, empty or the literal text null in any case yields null rather than an empty map;
        // malformed JSON throws from the JSONObject constructor.
        if (mJsonStr != null && !TextUtils.isEmpty(mJsonStr) && !"null".equalsIgnoreCase(mJsonStr)) {
            JSONObject mJsonObject = new JSONObject(mJsonStr);
            Iterator<String> mJsonIterator = mJsonObject.keys();
            while (mJsonIterator.hasNext()) {
                String key = mJsonIterator.next();
                // Values keep their org.json types, so nested objects stay JSONObject or JSONArray
                // and JSON null stays JSONObject.NULL.
                Object value = mJsonObject.get(key);
                data.put(key, value);
            }
        } else {
            return null;
        }
        return data;
    }

    /**
     * 生成请求参数，进行加密
     *
     * @param mergeMap 业务后台需要传递的参数集合
     * @return 返回请求参数集合
     */
    public static Map<String, Object> buildEncryptedParams(Map<String, Object> mergeMap) {
        // Filled only as the last step, so any failure below leaves the returned map empty.
        Map<String, Object> data = new HashMap<>();
        try {
            // 初始化
            Map<String, Object> deviceInfoParams = DeviceInfoUtils.getDeviceInfoParams();
            // appParams becomes the encrypted JSON payload, and deviceInfoParams becomes the
            // top-level request map.
            Map<String, Object> appParams = DeviceInfoUtils.getAppParams();
            // 补充json字段
            appParams.put("platAppId", WZParameterUtils.getPlatAppId());
            appParams.put("hzToken", HzParameter.getHzToken());
            appParams.put("nickname", SPUtils.getString("wxNickname",""));
            String strGender = SPUtils.getString("wxGender","");
            int gender;
            // Gender comes from the stored profile text: text containing 女 gives 2, otherwise 男
            // gives 1, otherwise 0; text containing both gives 2.
            if (strGender.contains("女")){
                gender = 2;
            }else if (strGender.contains("男")){
                gender = 1;
            }else{
                gender = 0;
            }
            appParams.put("gender", gender);
            appParams.put("avatar", SPUtils.getString("wxIconurl",""));
            appParams.put("openid", SPUtils.getString("wxOpenid",""));
            appParams.put("unionid", SPUtils.getString("wxUnionid",""));
            if (mergeMap != null) {
                // Caller entries are merged last and override same-named fields, including hzToken
                // and appId, which also feed the signature.
                appParams.putAll(mergeMap);
            }
            // One serialized string is both encrypted and signed, so the signature covers exactly
            // the plaintext that was encrypted, whatever key order the map yields.
            String strParams = new JSONObject(appParams).toString();
            // Also writes skType into deviceInfoParams.
            String encryptData = encryptPayload(strParams, deviceInfoParams);
            SdkLogger.debug2("httplog", "<HTTP> data: " + strParams);
            deviceInfoParams.put("data", encryptData);
            long timestamp = System.currentTimeMillis();
            // 签名: md5(appId + cid + deviceId + hzToken + 明文参数 + 时间戳)
            StringBuffer buffer = new StringBuffer();
            // Missing values are appended as the text null. For example, appId a1, cid c1,
            // deviceId d1, hzToken t1, plaintext {} and timestamp 1000 give md5 of a1c1d1t1{}1000.
            buffer.append(appParams.get("appId"))
                    .append(appParams.get("cid"))
                    .append(deviceInfoParams.get("deviceId"))
                    .append(appParams.get("hzToken"))
                    .append(strParams)
                    .append(timestamp);
            String requestSign = CipherUtils.md5(buffer.toString());
            // The timestamp sent is the same one that was signed.
            deviceInfoParams.put("timestamp", timestamp);
            deviceInfoParams.put("sign", requestSign);
            deviceInfoParams.put("appKey", "APP_KEY_PLACEHOLDER");
            data.putAll(deviceInfoParams);
        } catch (Throwable throwable) {
            SdkLogger.errorTrace("httplog", "<HTTP> get http params fail", throwable);
        }
        return data;
    }

    /**
     * 生成请求参数，使用内置密钥进行AES加密
     *
     * @param mergeMap 业务后台需要传递的参数集合
     * @return 返回请求参数集合
     */
    public static Map<String, Object> buildAesEncryptedParams(Map<String, Object> mergeMap) {
        Map<String, Object> data = new HashMap<>();
        try {
            Map<String, Object> deviceInfoParams = DeviceInfoUtils.getDeviceInfoParams();
            Map<String, Object> appParams = DeviceInfoUtils.getAppParams();
            appParams.put("platAppId", WZParameterUtils.getPlatAppId());
            appParams.put("hzToken", HzParameter.getHzToken());
            appParams.put("nickname", SPUtils.getString("wxNickname",""));
            String strGender = SPUtils.getString("wxGender","");
            int gender;
            if (strGender.contains("女")){
                gender = 2;
            }else if (strGender.contains("男")){
                gender = 1;
            }else{
                gender = 0;
            }
            appParams.put("gender", gender);
            appParams.put("avatar", SPUtils.getString("wxIconurl",""));
            appParams.put("openid", SPUtils.getString("wxOpenid",""));
            appParams.put("unionid", SPUtils.getString("wxUnionid",""));
            if (mergeMap != null) {
                appParams.putAll(mergeMap);
            }
            String strParams = new JSONObject(appParams).toString();
            // Same assembly and signature as buildEncryptedParams, but the payload is always
            // encrypted with AesUtils and the built-in key, and no skType is added.
            String encryptData = AesUtils.encrypt(strParams, getAesKey());
            SdkLogger.debug2("httplog", "<HTTP> data: " + strParams);
            SdkLogger.debug2("httplog", "<HTTP> encryptData: " + encryptData);
            deviceInfoParams.put("data", encryptData);
            long timestamp = System.currentTimeMillis();
            StringBuffer buffer = new StringBuffer();
            buffer.append(appParams.get("appId"))
                    .append(appParams.get("cid"))
                    .append(deviceInfoParams.get("deviceId"))
                    .append(appParams.get("hzToken"))
                    .append(strParams)
                    .append(timestamp);
            String requestSign = CipherUtils.md5(buffer.toString());
            deviceInfoParams.put("timestamp", timestamp);
            deviceInfoParams.put("sign", requestSign);
            deviceInfoParams.put("appKey", "APP_KEY_PLACEHOLDER");
            data.putAll(deviceInfoParams);
        } catch (Throwable throwable) {
            SdkLogger.errorTrace("httplog", "<HTTP> get http params fail", throwable);
        }
        return data;
    }


    /**
     * Encrypts a whole string the way buildEncryptedParams encrypts its payload, without adding
     * any fields; DataEncryptInterceptor uses it for request bodies.
     */
    public static String encryptData(String paramsJson){
        return encryptPayload(paramsJson, null);
    }

    public static void setSkType(int skType) {
        HttpParams.skType = skType;
    }

    /**
     * 将data参数明文转化为网页使用的签名加密参数
     *
     * @param strParams data参数明文
     * @return 返回json字符串
     */
    public static String convertParamsForWeb(String strParams) {
        String sData = "";
        try {
            // 生成data对象
            Map<String, Object> jsonMap = buildSignedParams(jsonToMap(strParams));
            // buildSignedParams signals its own failures by returning an empty map, which
            // serializes to {}.
            HashMap<String, Object> requestParams = new HashMap<>(jsonMap);
            sData = new JSONObject(requestParams).toString();
        } catch (Throwable throwable) {
            SdkLogger.errorThrowable("<HTTP> get http params for web fail", throwable);
        }
        return sData;
    }

    /**
     * 有下发的密钥和向量时使用它们加密(skType 2)，否则使用内置密钥(skType 1)
     */
    public static String encryptPayload(String params, Map<String, Object> deviceInfo) {
        String encryptData;
        // Both downloaded values must be non-empty; if either is missing, the built-in key is
        // used.
        if (!TextUtils.isEmpty(DomainPoolManager.getInstance().getKeyRequestUrl()) && !TextUtils.isEmpty(DomainPoolManager.getInstance().getViUrl())) {
            encryptData = AesUtils.encrypt(params, DomainPoolManager.getInstance().getKeyRequestUrl(), DomainPoolManager.getInstance().getViUrl());
            // The chosen scheme is recorded in WZParameterUtils and, when a map is given, as
            // skType in it: 2 for the downloaded key and IV, 1 for the built-in key.
            WZParameterUtils.setSkType(2);
            if (deviceInfo != null) {
                deviceInfo.put("skType", 2);
            }
        } else {
            encryptData = AesUtils.encrypt(params, getAesKey());
            WZParameterUtils.setSkType(1);
            if (deviceInfo != null) {
                deviceInfo.put("skType", 1);
            }
        }
        return encryptData;
    }

    /**
     * Concatenates the platform appid and the app key with no separator.
     */
    public static String getKeyInfo() {
        return WZParameterUtils.getAppid() + HzParameter.getAppKey();
    }

    /**
     * 只包含公共参数的默认请求参数
     *
     * @return 返回默认请求参数
     */
    public static Map<String, Object> buildDefaultParams() {
        // With no business map, the encrypted data holds only the app, token and profile fields.
        return buildEncryptedParams(null);
    }

    /**
     * 生成请求参数，使用HAesUtils进行加密
     *
     * @param mergeMap 业务后台需要传递的参数集合
     * @return 返回请求参数集合
     */
    public static Map<String, Object> buildSignedParams(Map<String, Object> mergeMap) {
        Map<String, Object> data = new HashMap<>();
        try {
            // 初始化
            String key;
            Map<String, Object> deviceInfoParams = DeviceInfoUtils.getDeviceInfoParams();
            Map<String, Object> appParams = DeviceInfoUtils.getAppParams();
            // 补充json字段
            appParams.put("platAppId", WZParameterUtils.getPlatAppId());
            appParams.put("hzToken", HzParameter.getHzToken());
            appParams.put("nickname",  SPUtils.getString("wxNickname",""));
            String strGender = SPUtils.getString("wxGender","");
            int gender;
            if (strGender.contains("女")){
                gender = 2;
            }else if (strGender.contains("男")){
                gender = 1;
            }else{
                gender = 0;
            }
            appParams.put("gender", gender);
            appParams.put("avatar",  SPUtils.getString("wxIconurl",""));
            appParams.put("openid", SPUtils.getString("wxOpenid",""));
            appParams.put("unionid", SPUtils.getString("wxUnionid",""));
            if (mergeMap != null) {
                appParams.putAll(mergeMap);
            }
            // Unlike buildEncryptedParams, this always uses the built-in key with HAesUtils and
            // adds no skType.
            key = getAesKey();
            String strParams = new JSONObject(appParams).toString();
            String encryptData = HAesUtils.encrypt(strParams, key);
            SdkLogger.debug2("httplog", "<HTTP> data: " + strParams);
            SdkLogger.debug2("httplog", "<HTTP> encryptData: " + encryptData);
            deviceInfoParams.put("data", encryptData);
            long timestamp = System.currentTimeMillis();
            StringBuffer buffer = new StringBuffer();
            buffer.append(appParams.get("appId"))
                    .append(appParams.get("cid"))
                    .append(deviceInfoParams.get("deviceId"))
                    .append(appParams.get("hzToken"))
                    .append(strParams)
                    .append(timestamp);
            String requestSign = CipherUtils.md5(buffer.toString());
            deviceInfoParams.put("timestamp", timestamp);
            deviceInfoParams.put("sign", requestSign);
            deviceInfoParams.put("appKey", "APP_KEY_PLACEHOLDER");
            data.putAll(deviceInfoParams);
        } catch (Throwable throwable) {
            SdkLogger.errorTrace("httplog", "<HTTP> get http params fail", throwable);
        }
        return data;
    }

    public static int getSkType() {
        return skType;
    }

    /**
     * 公共参数、设备信息参数、业务参数集合
     *
     * @param mergeMap 业务参数集合
     * @return 公共参数、设备信息参数、业务参数集合
     */
    public static Map<String, Object> buildCommonParams(Map<String, Object> mergeMap) {
        Map<String, Object> data = new HashMap<>();
        try {
            Map<String, Object> params = DeviceInfoUtils.getDeviceInfoParams();
            // Nothing here is encrypted or signed; caller entries override device fields of the
            // same name.
            if (mergeMap != null) {
                params.putAll(mergeMap);
            }
            // Filled last, so a failure returns an empty map.
            data.putAll(params);
        } catch (Throwable throwable) {
            SdkLogger.errorThrowable("<HTTP> get common params fail", throwable);
        }
        return data;
    }

    public static String formatEcpm(String ecpm) {
        return EcpmUtils.formatEcpm(ecpm);
    }

    public static String getAesKey() {
        return AES_KEY;
    }

    public static String getTokenSecret() {
        return tokenSecret;
    }

}
