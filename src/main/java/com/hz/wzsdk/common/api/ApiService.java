/*
 * Retrofit definitions for the SDK's backend calls. Each method POSTs its parameter map as the
 * request body to a fixed path and returns an RxJava Observable of BaseResultBean. The request
 * runs when that Observable is subscribed.
 */
package com.hz.wzsdk.common.api;

import com.hz.wzsdk.common.http.BaseResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Fetching and disabling a domain name share one path, with "/disable" added for the second.
     */
    @POST("/app/api/wz/v2/domainName")
    Observable<BaseResultBean> fetchDomainName(@Body Map<String, Object> params);

    @POST("/app/api/wz/v2/domainName/disable")
    Observable<BaseResultBean> disableDomainName(@Body Map<String, Object> params);

    @POST("/user/api/wz/s/d")
    Observable<BaseResultBean> reportUserEvent(@Body Map<String, Object> params);

    @POST("/app/api/wz/interfaceError/report")
    Observable<BaseResultBean> reportInterfaceError(@Body Map<String, Object> params);

    @POST("/user/api/wz/s/k")
    Observable<BaseResultBean> fetchUserConfig(@Body Map<String, Object> params);
}
