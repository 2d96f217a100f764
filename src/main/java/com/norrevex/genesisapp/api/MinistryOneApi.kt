package com.norrevex.genesisapp.api

import com.norrevex.genesisapp.calendar.models.CalendarFeedResponse
import com.norrevex.genesisapp.profile.DeleteAccountRequest
import com.norrevex.genesisapp.sermons.net.MediaResponse
import mb.android.kits.kmm.shared.config.network.BaseResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app API: media, calendar, account deletion and the organisation's app config, which comes
 * back as the raw V3 JSON.
 */
interface MinistryOneApi {
    @GET("media/{projectId}/{versionId}")
    fun getMedia(
        @Path("projectId") projectId: String,
        @Path("versionId") versionId: String
    ): Call<BaseResponse<MediaResponse>>

    @GET("calendar/{projectId}")
    suspend fun getCalendarFeedLatest(
        @Path("projectId") projectId: String,
        @Query("start") startDate: String?,
        @Query("end") endDate: String?,
        @Query("search") searchParam: String?
    ): BaseResponse<CalendarFeedResponse>

    @POST("account/delete")
    suspend fun deleteAccount(@Body requestBody: DeleteAccountRequest?): BaseResponse<String>

    @GET("v3/appconfig/org/{orgId}")
    fun getV3AppConfigByOrg(@Path("orgId") orgId: String): Call<String>

    @GET("preview/appconfig/org/{orgId}")
    fun getPreviewModeAppConfigByOrg(@Path("orgId") orgId: String): Call<String>

    /**
     * The config when it changed after timestamp (GMT, see KitUtils.getGMTDate), else an empty body.
     */
    @GET("preview/appconfig/org/{orgId}/changes")
    fun getPreviewModeAppConfigByProjectIdWithTimeStamp(
        @Path("orgId") orgId: String,
        @Query("since") timestamp: String
    ): Call<String>
}
