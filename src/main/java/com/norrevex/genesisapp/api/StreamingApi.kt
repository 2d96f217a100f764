package com.norrevex.genesisapp.api

import com.norrevex.genesisapp.models.streaming.FlagResponse
import com.norrevex.genesisapp.models.streaming.StreamStatusResponse
import mb.android.kits.kmm.shared.config.network.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The streaming API: the live-stream status of a church and the feature flags of an organisation.
 */
interface StreamingApi {
    @GET("streaming/status/{churchId}")
    fun getStreamingState(@Path("churchId") churchId: String): Call<BaseResponse<StreamStatusResponse>>

    @GET("features/{orgId}")
    fun getFeatureFlagsWithOrgId(@Path("orgId") orgId: String): Call<BaseResponse<FlagResponse>>

    @GET("features")
    fun getFeatureFlagsWithoutOrgId(): Call<BaseResponse<FlagResponse>>
}
