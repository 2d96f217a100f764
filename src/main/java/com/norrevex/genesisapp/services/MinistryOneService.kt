/*
 * Wraps the MinistryOneApi endpoints in a singleton whose Retrofit instance is injected during
 * init and then turned into the API client, so injection must finish before any call. Media and
 * app-config calls return unexecuted Retrofit Calls for the caller to run. The calendar feed and
 * account deletion are suspend functions. Calendar feed responses are kept in memory by date range
 * and search text, and the whole cache is dropped when the current app settings no longer equal
 * those seen at the last check.
 */
package com.norrevex.genesisapp.services

import android.content.Context
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.api.MinistryOneApi
import com.norrevex.genesisapp.calendar.models.CalendarFeedResponse
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.models.Config
import mb.android.kits.kmm.shared.config.network.BaseResponse
import com.norrevex.genesisapp.profile.DeleteAccountRequest
import com.norrevex.genesisapp.sermons.net.MediaResponse
import javax.inject.Inject
import kotlinx.coroutines.delay
import mb.android.kits.kmm.shared.config.settings.Settings
import retrofit2.Call
import retrofit2.Retrofit

object MinistryOneService {

    /**
     * Set by injectApp in init; reading it before that throws, so the create call must stay after
     * the injection.
     */
    @Inject
    lateinit var retrofit: Retrofit

    private val ministryOneApi: MinistryOneApi

    /**
     * Unbounded; entries stay until the settings change. Keys join the three arguments as text, so
     * a null date adds the word null: start "s", end null and no search give the key "snull".
     */
    private val calendarFeedCache = mutableMapOf<String, BaseResponse<CalendarFeedResponse>>()
    private var lastAppConfigForCalendar: Settings.App? = null

    init {
        GenesisAppApplication.getInstance().netComponent.injectApp(this)

        ministryOneApi = retrofit.create(MinistryOneApi::class.java)
    }

    fun getMediaList(): Call<BaseResponse<MediaResponse>> {
        return ministryOneApi.getMedia(
            Config.projectConfig.settings.app.projectId,
            Config.projectConfig.settings.app.versionId
        )
    }

    suspend fun getCalendarFeed(startDate: String?, endDate: String?, searchParam: String? = null): BaseResponse<CalendarFeedResponse> {

        // Clear cache if app config has changed
        if (Config.projectConfig.settings.app != lastAppConfigForCalendar) {
            lastAppConfigForCalendar = Config.projectConfig.settings.app
            calendarFeedCache.clear()
        }

        // Return cached result if available
        val key = "$startDate$endDate${searchParam ?: ""}"
        calendarFeedCache[key]?.let {
            // Short delay before handing back the cached response
            delay(50)
            return it
        }

        // Fetch from the API and cache the response
        return ministryOneApi.getCalendarFeedLatest(Config.projectConfig.settings.app.projectId, startDate, endDate, searchParam).also {
            // Only a returned response is stored; if the API call throws, nothing is cached and
            // the exception reaches the caller.
            calendarFeedCache[key] = it
        }
    }


    suspend fun deleteAccount(requestBody: DeleteAccountRequest?): BaseResponse<String> {
        return ministryOneApi.deleteAccount(requestBody)
    }

    fun getV3AppConfigByOrg(orgId: String): Call<String> {
        return ministryOneApi.getV3AppConfigByOrg(orgId)
    }

    fun getPreviewModeAppConfigByOrg(orgId: String): Call<String> {
        return ministryOneApi.getPreviewModeAppConfigByOrg(orgId)
    }

    fun getPreviewModeAppConfigByProjectIdWithTimeStamp(orgId: String): Call<String> {
        // Falls back to 0 when no download time has been saved, and the value goes through
        // KitUtils.getGMTDate before being sent.
        val timestampLong = GenesisAppApplication.getInstance().getSharedPreferences(Constants.userPrefsId, Context.MODE_PRIVATE).getLong(Constants.configDownloadTimeParam, 0)
        val timestamp = KitUtils.getGMTDate(timestampLong)
        return ministryOneApi.getPreviewModeAppConfigByProjectIdWithTimeStamp(orgId, timestamp)
    }
}
