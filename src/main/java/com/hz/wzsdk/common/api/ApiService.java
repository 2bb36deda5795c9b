package com.hz.wzsdk.common.api;

import com.hz.wzsdk.common.http.BaseResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.SNMJ4u128SNMJ4u1096u128.NCJhUlu100NCJhUlu739u100;
import retrofit2.SNMJ4u128SNMJ4u1096u128.dTfzfu118dTfzfu7c3u118_2;

/**
 * Every endpoint takes a single Map of parameters and returns an Observable<BaseResultBean>. With
 * Retrofit's Rx adapter, no request is sent until the caller subscribes.
 */
public interface ApiService {

    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/v2/domainName")
    Observable<BaseResultBean> fetchDomainName(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/v2/domainName/disable")
    Observable<BaseResultBean> disableDomainName(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    @dTfzfu118dTfzfu7c3u118_2("/user/api/wz/s/d")
    Observable<BaseResultBean> reportUserEvent(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    @dTfzfu118dTfzfu7c3u118_2("/app/api/wz/interfaceError/report")
    Observable<BaseResultBean> reportInterfaceError(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);

    @dTfzfu118dTfzfu7c3u118_2("/user/api/wz/s/k")
    Observable<BaseResultBean> fetchUserConfig(@NCJhUlu100NCJhUlu739u100 Map<String, Object> params);
}
