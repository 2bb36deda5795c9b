/*
 * Declares a Retrofit endpoint that posts one behavior event as form fields, sent with an
 * Authorization header.
 */
package com.meltara.speech.voicereadsdk.api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Calling the method only builds the request; a null token drops the header.
 */
public interface BehaviorApi {
    /**
     * 行为上报接口
     * @param accessToken accessToken
     */
    @POST("/v1/behavior/event-report")
    @FormUrlEncoded
    Call<HttpResponse> reportBehaviorEvent(
            @Header("Authorization") String accessToken,
            @FieldMap Map<String, Object> event
    );
}
