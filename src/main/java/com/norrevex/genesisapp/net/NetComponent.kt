package com.norrevex.genesisapp.net

import android.content.Context
import androidx.core.content.ContextCompat
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.services.MinistryOneService
import com.norrevex.genesisapp.streaming.StreamingHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the app API's Retrofit instance from the ministry_one_api_url setting and injects it.
 * Callbacks run on the main thread.
 */
class NetComponent(context: Context) {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(context.getString(R.string.ministry_one_api_url))
        .callbackExecutor(ContextCompat.getMainExecutor(context))
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun injectApp(service: MinistryOneService) {
        service.retrofit = retrofit
    }

    /**
     * Sets the handler's @Inject field, which is package-private, as an injector would.
     */
    fun injectApp(handler: StreamingHandler) {
        StreamingHandler::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.set(handler, retrofit)
    }
}
