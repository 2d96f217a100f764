// Stand-in for the forms kit (fmskit), which can't be had here: its entry point, holding what the
// app hands it when it starts and the kit's Volley queue.
package com.norrevex

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import java.io.File
import com.norrevex.fmskit.FmsAppearance
import com.norrevex.fmskit.FmsAppearanceHolder

object FmsApplication {
    lateinit var context: Context
        private set
    private lateinit var appearanceHolder: FmsAppearanceHolder
    private var requestQueue: RequestQueue? = null

    fun init(context: Context, appearanceHolder: FmsAppearanceHolder) {
        this.context = context.applicationContext
        this.appearanceHolder = appearanceHolder
    }

    fun appearance(): FmsAppearance = appearanceHolder.getAppearance()

    /**
     * The kit's one queue, started on first use.
     */
    fun getVolleyRequestQueue(): RequestQueue =
        requestQueue ?: RequestQueue(DiskBasedCache(File(context.cacheDir, "volley")), BasicNetwork(HurlStack()))
            .also { requestQueue = it; it.start() }
}
