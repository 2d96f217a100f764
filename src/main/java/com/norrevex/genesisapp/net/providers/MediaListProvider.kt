/*
 * Fetches the project's media list through MinistryOneService and turns the Retrofit result into a
 * CallState for the caller's lambda.
 */
package com.norrevex.genesisapp.net.providers

import com.norrevex.genesisapp.sermons.net.MediaResponse
import com.norrevex.genesisapp.services.MinistryOneService
import mb.android.kits.kmm.shared.config.network.BaseResponse
import mb.android.kits.kmm.shared.config.network.CallState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The project's media from the app API.
 */
class MediaListProvider {

    /**
     * Reports Success with the media, or Error, on the main thread.
     */
    fun requestData(callback: (CallState<MediaResponse>) -> Unit) {
        MinistryOneService.getMediaList().enqueue(object : Callback<BaseResponse<MediaResponse>> {
            override fun onResponse(call: Call<BaseResponse<MediaResponse>>, response: Response<BaseResponse<MediaResponse>>) {
                val body = response.body()
                // Success needs a body whose status reports success; anything else, even an HTTP
                // 200 with a failing status, becomes Error with the code, e.g. "HTTP 200" or "HTTP
                // 500".
                callback(if (body != null && body.status.success) CallState.Success(body.data) else CallState.Error("HTTP ${response.code()}"))
            }

            // A network or conversion failure reports Error with the throwable's message, or an
            // empty string when it has none.
            override fun onFailure(call: Call<BaseResponse<MediaResponse>>, t: Throwable) {
                callback(CallState.Error(t.message.orEmpty()))
            }
        })
    }
}
