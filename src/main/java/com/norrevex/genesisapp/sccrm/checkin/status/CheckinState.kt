package com.norrevex.genesisapp.sccrm.checkin.status

import com.norrevex.genesisapp.GenesisAppApplication

/**
 * Whether CRM check-in is on for the organisation, as its feature flags last said; kept in the
 * app's preferences by persistFlags.
 */
class CheckinState private constructor() {
    var checkinEnabled = GenesisAppApplication.getInstance().prefs().getBoolean(CHECKIN_ENABLED_KEY, false)

    fun persistFlags() {
        GenesisAppApplication.getInstance().prefsEditor().putBoolean(CHECKIN_ENABLED_KEY, checkinEnabled).apply()
    }

    companion object {
        private const val CHECKIN_ENABLED_KEY = "CheckinEnabledFlag"
        private var instance: CheckinState? = null

        @JvmStatic
        fun getInstance() = instance ?: CheckinState().also { instance = it }
    }
}
