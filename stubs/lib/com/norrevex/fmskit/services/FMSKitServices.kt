// Stand-in for the forms kit (fmskit), which can't be had here: its calls to the forms server.
package com.norrevex.fmskit.services

import android.net.Uri
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.google.gson.Gson
import com.norrevex.fmskit.models.PreviewForm
import com.norrevex.fmskit.utils.Environment

/**
 * success tells whether the call answered; data is what it answered.
 */
class Result<T>(val success: Boolean, val data: T?)

class FMSKitServices private constructor() {
    private val gson = Gson()

    /**
     * The forms of a category, at most count of them when count is given; the listener gets them,
     * or an unsuccessful result when the call fails.
     */
    fun getPreviewForms(
        environment: Environment,
        userToken: String?,
        count: Int?,
        categoryId: String?,
        activeOnly: Boolean,
        visibleOnly: Boolean,
        requestQueue: RequestQueue,
        listener: Response.Listener<in Result<MutableList<PreviewForm>>>
    ) {
        val url = Uri.parse(environment.fmsUrl + "/api/forms").buildUpon()
            .appendQueryParameter("categoryId", categoryId.orEmpty())
            .appendQueryParameter("activeOnly", activeOnly.toString())
            .appendQueryParameter("visibleOnly", visibleOnly.toString())
        count?.let { url.appendQueryParameter("count", it.toString()) }
        requestQueue.add(object : JsonArrayRequest(url.build().toString(), { forms ->
            listener.onResponse(Result(true, gson.fromJson(forms.toString(), Array<PreviewForm>::class.java).toMutableList()))
        }, {
            listener.onResponse(Result(false, null))
        }) {
            override fun getHeaders() = mapOf("Authorization" to userToken.orEmpty())
        })
    }

    companion object {
        private val instance = FMSKitServices()

        @JvmStatic
        fun getInstance() = instance
    }
}
