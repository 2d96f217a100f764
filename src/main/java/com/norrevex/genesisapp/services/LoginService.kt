package com.norrevex.genesisapp.services

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.login.Gift
import com.norrevex.genesisapp.services.handlers.ResponseHandler
import com.norrevex.genesisapp.services.handlers.ResponseListHandler
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Calls the giving login, whose base URL is the setting giving_login_url.
 */
class LoginService private constructor(private val context: Context) {

    /**
     * Fetches the forms token of the person signed in to the CRM with sccrmSessionId.
     */
    fun getETAuthTokenForSccrmUser(
        clientId: String,
        sccrmSessionId: String,
        handler: ResponseHandler<Boolean>,
        requestQueue: RequestQueue
    ) = requestToken(mapOf("clientId" to clientId, "sccrmSessionId" to sccrmSessionId), handler, requestQueue)

    /**
     * Fetches the forms token of the person signed in to the giving login.
     */
    fun getETAuthTokenForGivingUser(clientId: String, handler: ResponseHandler<Boolean>, requestQueue: RequestQueue) =
        requestToken(mapOf("clientId" to clientId, "sessionId" to UserSession.load(context).sessionId), handler, requestQueue)

    /**
     * Fetches the gifts of the person signed in with session; the handler is told on the call's
     * thread. The call is returned so that it can be cancelled.
     */
    fun getGivingHistoryForCurrentSession(session: UserSession, handler: ResponseListHandler<Gift>): Call {
        val request = Request.Builder().url(context.getString(R.string.giving_login_url) + "history")
            .header("Authorization", "Bearer " + session.sessionId)
            .build()
        return client.newCall(request).apply {
            enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = handler.onRequestFailure(call, e)

                override fun onResponse(call: Call, response: Response) = response.use {
                    try {
                        val body = JSONTokener(it.body()?.string().orEmpty()).nextValue()
                        if (it.isSuccessful && body is JSONArray) {
                            handler.onSuccess((0 until body.length()).map { index ->
                                body.getJSONObject(index).run { Gift(getString("date"), getDouble("amount"), getString("fund")) }
                            })
                        } else {
                            val message = (body as? JSONObject)?.optString("message").orEmpty()
                            handler.onResponseFailure(message, IOException("HTTP ${it.code()}: $message"))
                        }
                    } catch (e: JSONException) {
                        handler.onResponseFailure(e.message.orEmpty(), e)
                    }
                }
            })
        }
    }

    /**
     * Keeps the token in the stored session, then tells the handler on the main thread.
     */
    private fun requestToken(params: Map<String, String>, handler: ResponseHandler<Boolean>, requestQueue: RequestQueue) {
        val url = context.getString(R.string.giving_login_url) + "token"
        requestQueue.add(object : StringRequest(Method.POST, url, { body ->
            try {
                val session = UserSession.load(context)
                session.etToken = JSONObject(body).getString("token")
                session.save(context)
                handler.onSuccess(true)
            } catch (e: JSONException) {
                handler.onResponseFailure(e.message.orEmpty(), e)
            }
        }, { error ->
            handler.onResponseFailure(error.message ?: error.toString(), error)
        }) {
            override fun getParams() = params
        })
    }

    companion object {
        private val client = OkHttpClient()

        @JvmStatic
        fun load(context: Context?) = LoginService(context ?: GenesisAppApplication.getInstance())
    }
}
