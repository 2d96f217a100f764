package mb.android.kits.sccrm.session.entities

import android.content.Context
import mb.android.kits.sccrm.network.SccrmApi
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

    /** The name the person goes by, as their CRM record last said. */
    var preferredName: String = ""

    /** Who signed in, as the CRM's sign-in named them; null when nobody is signed in. */
    var session: Session? = null

    val isLoggedIn: Boolean
        get() = sessionID.isNotEmpty()

    /**
     * The address of the CRM's picture of the person uid, in size ("thumb" or "full").
     */
    fun getProfilePictureUri(uid: Int, size: String): String =
        SccrmApi.url("people/$uid/picture/$size")

    fun save(context: Context) {
        SharedPreferencesUtil.saveToSharedPreferences(SharedPreferencesUtil.getSharedPreferences(context), this)
    }

    class Session(val fullName: String = "")

    companion object {
        /**
         * The stored settings, or signed-out ones when none are stored.
         */
        fun load(context: Context): Settings =
            SharedPreferencesUtil.getFromSharedPreferences(SharedPreferencesUtil.getSharedPreferences(context), Settings())
                ?: Settings()
    }
}
