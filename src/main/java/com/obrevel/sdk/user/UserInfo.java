/*
 * Keeps the signed-in user as a lazily loaded static, stored as Gson JSON under the key
 * obrevel_sdk_user_info in the app's default shared preferences. getUserInfo reads and caches that
 * JSON on first use, initUserInfo replaces the cache and writes it back, and getUserId and
 * isLogined both go through getUserInfo.
 */
package com.obrevel.sdk.user;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.task.AppUtils2;

import android.preference.PreferenceManager;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class UserInfo {
    public String user_id;
    public static UserInfo userInfo;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public static String getUserId() {
        if(getUserInfo()!=null){
            return getUserInfo().getUser_id();
        }
        return null;
    }

    public static UserInfo getUserInfo() {
        // The preference is read only while the cache is null, so once a user is loaded it is not
        // reread; an empty stored value leaves the cache null and the next call reads again.
        if(userInfo == null){
            String val = PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).getString( "obrevel_sdk_user_info",null);
            if(!AppUtils2.isEmpty(val)){
                userInfo = new Gson().fromJson(val, UserInfo.class);
            }
        }
        return userInfo;
    }

    public static void initUserInfo(UserInfo info){
        // The static is set before the asynchronous apply() write, so callers in this process see
        // the new user at once.
        userInfo = info;
        String jsonString = new Gson().toJson(info);
        PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).edit().putString( "obrevel_sdk_user_info",jsonString).apply();
    }
    public static boolean isLogined(){
        return !AppUtils2.isEmpty(getUserId()) ;

    }

}
