package mb.android.kits.sccrm.giving.net

import com.norrevex.genesisapp.GenesisAppApplication
import com.squareup.moshi.JsonDataException
import java.io.IOException
import mb.android.kits.kmm.shared.config.network.CallState
import mb.android.kits.sccrm.giving.net.response.GivingResponse
import mb.android.kits.sccrm.network.SccrmApi
import mb.android.kits.sccrm.session.entities.Settings
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Asks the church's CRM for the giving history of the person signed in to it.
 */
class GiftsProvider {

    /**
     * Reports Loading, then Success with the history or Error, on the call's thread.
     */
    fun requestData(callback: (CallState<GivingResponse>) -> Unit) {
        val app = GenesisAppApplication.getInstance()
        val request = Request.Builder().url(SccrmApi.url("giving/history"))
            .header("Authorization", "Bearer " + Settings.load(app).sessionID)
            .build()
        callback(CallState.Loading)
        SccrmApi.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback(CallState.Error(e.message.orEmpty()))

            override fun onResponse(call: Call, response: Response) = response.use {
                val history = try {
                    if (it.isSuccessful) it.body()?.string()?.let { body -> adapter.fromJson(body) } else null
                } catch (e: JsonDataException) {
                    null
                }
                callback(history?.let { data -> CallState.Success(data) } ?: CallState.Error("HTTP ${it.code()}"))
            }
        })
    }

    companion object {
        private val adapter = SccrmApi.moshi.adapter(GivingResponse::class.java)
    }
}
