package mb.android.kits.analytics.types

import com.norrevex.genesisapp.GenesisAppApplication
import java.util.UUID

/**
 * The anonymous id analytics events are logged under; delete forgets it, so that the next events
 * start a new one.
 */
object UserAnalytics {
    private const val USER_ID_KEY = "AnalyticsUserId"

    val id: String
        get() = GenesisAppApplication.getInstance().prefs().getString(USER_ID_KEY, null)
            ?: UUID.randomUUID().toString().also { GenesisAppApplication.getInstance().prefsEditor().putString(USER_ID_KEY, it).apply() }

    fun delete() = GenesisAppApplication.getInstance().prefsEditor().remove(USER_ID_KEY).apply()
}
