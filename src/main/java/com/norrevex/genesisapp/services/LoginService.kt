package com.norrevex.genesisapp.services

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.services.handlers.ResponseHandler
import org.json.JSONException
import org.json.JSONObject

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
        @JvmStatic
        fun load(context: Context?) = LoginService(context ?: GenesisAppApplication.getInstance())
    }
}
