package mb.android.kits.sccrm.giving.net

import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import mb.android.kits.kmm.shared.config.network.CallState
import mb.android.kits.sccrm.giving.net.response.GivingResponse
import mb.android.kits.sccrm.session.entities.Settings
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Asks the church's CRM (the setting sccrm_api_url, for the config's subdomain) for the giving
 * history of the person signed in to it.
 */
class GiftsProvider {

    /**
     * Reports Loading, then Success with the history or Error, on the call's thread.
     */
    fun requestData(callback: (CallState<GivingResponse>) -> Unit) {
        val app = GenesisAppApplication.getInstance()
        val url = app.getString(R.string.sccrm_api_url, Config.projectConfig.settings.app.sccrmSubdomain) + "giving/history"
        val request = Request.Builder().url(url)
            .header("Authorization", "Bearer " + Settings.load(app).sessionID)
            .build()
        callback(CallState.Loading)
        client.newCall(request).enqueue(object : Callback {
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
        private val client = OkHttpClient()
        private val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(GivingResponse::class.java)
    }
}
