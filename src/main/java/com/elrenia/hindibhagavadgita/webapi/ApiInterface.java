/*
 * Declares the ad-config server's two GET endpoints, resolved against ApiClient.BASE_URL and both
 * parsed into ResponseParam.
 */
package com.elrenia.hindibhagavadgita.webapi;

import com.elrenia.hindibhagavadgita.model.ResponseParam;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("ads_status")
    Call<ResponseParam> getAdsStatus();

    @GET("ads_ids")
    Call<ResponseParam> getAdsIdsList(@Query("application_id") String applicationId);
}
