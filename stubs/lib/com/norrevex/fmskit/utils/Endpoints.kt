// Stand-in for the forms kit (fmskit), which can't be had here: where the forms server is.
package com.norrevex.fmskit.utils

import android.content.Context
import com.norrevex.FmsApplication

class Environment(val fmsUrl: String)

object Endpoints {
    /**
     * The forms server named by the app's setting fms_url.
     */
    @JvmStatic
    fun getEnvironment(context: Context?): Environment {
        val appContext = context ?: FmsApplication.context
        val setting = appContext.resources.getIdentifier("fms_url", "string", appContext.packageName)
        return Environment(appContext.getString(setting))
    }
}

object NetworkUtils {
    @JvmStatic
    fun getBaseUrlFMS(context: Context?) = Endpoints.getEnvironment(context).fmsUrl
}
