/*
 * Wraps the two sign-in endpoints. fetchSignInfo parses the response into a DailySignModelBean and
 * stores it in signInfo only on success. It drops the recommend list when the SDK config's disable
 * section is 2. openBox returns the raw OpenBoxResult response without storing it.
 */
package com.obrevel.sdk.daily_sign;

import androidx.annotation.Keep;

import com.obrevel.sdk.http.HttpResponseBean;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import java.util.HashMap;

public class DailySignModel {

    public HttpResponseBean fetchSignInfo() {
        HttpResponseBean responseBean = ApiClient.request("/app/channel/dailySignIn", new HashMap<>(), DailySignModelBean.class);
        if (responseBean.success()) {
            this.signInfo =(DailySignModelBean) responseBean.getDataBean();

            if (((SdkConfig2)ApiClient.instance).getDisableSection()==2){
                signInfo.recommend_list=null;
            }
        }
        return responseBean;
    }

    public HttpResponseBean openBox() {
        HttpResponseBean responseBean = ApiClient.request("/app/channel/signReward", new HashMap<>(), OpenBoxResult.class);
        return responseBean;
    }

    @Keep
    public static class OpenBoxResult{
        public String title;
        public String subtitle;
    }

    /**
     * Holds the last successfully fetched info. A failed fetch leaves the previous value in place.
     */
    public DailySignModelBean signInfo;

}
