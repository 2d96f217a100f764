package mb.android.kits.sccrm.session.entities

import android.content.Context
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

/**
 * The signed-in person's CRM session and permissions, kept in shared preferences.
 */
class Settings {
    var sessionID: String = ""
    var currentUserUID: Int = 0
    var isAdmin: Boolean = false

    /** The group id of the church directory; 0 when there is none. */
    var directoryID: Int = 0
    var directoryEnabled: Boolean = false

    val isLoggedIn: Boolean
        get() = sessionID.isNotEmpty()

    fun save(context: Context) {
        SharedPreferencesUtil.saveToSharedPreferences(SharedPreferencesUtil.getSharedPreferences(context), this)
    }

    companion object {
        /**
         * The stored settings, or signed-out ones when none are stored.
         */
        fun load(context: Context): Settings =
            SharedPreferencesUtil.getFromSharedPreferences(SharedPreferencesUtil.getSharedPreferences(context), Settings())
                ?: Settings()
    }
}
