/*
 * Sets up app-wide pieces when the process starts: it keeps itself in a static field, builds the
 * NetComponent and initialises FmsApplication with the configured appearance. getInstance reads a
 * lateinit field that is set only in onCreate, so calling it earlier throws
 * UninitializedPropertyAccessException. Preferences always come from one private file.
 */
package com.norrevex.genesisapp

import android.app.Application
import android.content.SharedPreferences
import com.norrevex.FmsApplication
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.net.NetComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class GenesisAppApplication : Application() {

    /**
     * Hands the app's Retrofit instance to the services that ask for it.
     */
    lateinit var netComponent: NetComponent
        private set

    /**
     * Work that outlives any one screen, such as deleting the account.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()
        instance = this
        netComponent = NetComponent(this)
        FmsApplication.init(this, Config.fmsAppearanceHolder)
    }

    fun prefs(): SharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)

    /**
     * Each call opens a new editor, so edits must be applied on the same editor they were made on.
     */
    fun prefsEditor(): SharedPreferences.Editor = prefs().edit()

    companion object {
        private const val PREFS_NAME = "com.norrevex.genesisapp.prefs"
        private lateinit var instance: GenesisAppApplication

        @JvmStatic
        fun getInstance(): GenesisAppApplication = instance
    }
}
