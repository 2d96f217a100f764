package mb.android.kits.sccrm.network

import android.os.Handler
import android.os.Looper
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * The church's CRM, at the setting sccrm_api_url for the config's subdomain: its address, the
 * client and JSON reader its calls share, and form posts.
 */
object SccrmApi {
    val client = OkHttpClient()
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val mainThread = Handler(Looper.getMainLooper())

    /** The address of path at the CRM. */
    fun url(path: String): String = GenesisAppApplication.getInstance()
        .getString(R.string.sccrm_api_url, Config.projectConfig.settings.app.sccrmSubdomain) + path

    /**
     * onResult gets, on the main thread, the HTTP status (0 when the call failed) and the JSON
     * answer, if any.
     */
    fun post(path: String, fields: Map<String, String>, onResult: (status: Int, answer: JSONObject?) -> Unit) {
        val form = FormBody.Builder().apply { fields.forEach { (name, value) -> add(name, value) } }.build()
        client.newCall(Request.Builder().url(url(path)).post(form).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainThread.post { onResult(0, null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val answer = response.use {
                    try {
                        JSONObject(it.body()?.string().orEmpty())
                    } catch (e: JSONException) {
                        null
                    }
                }
                mainThread.post { onResult(response.code(), answer) }
            }
        })
    }
}
