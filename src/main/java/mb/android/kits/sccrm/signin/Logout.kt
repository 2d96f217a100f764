package mb.android.kits.sccrm.signin

import android.content.Context
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

/**
 * Signs out of the CRM: forgets the stored session and everything cached with it.
 */
class Logout {
    fun logout(context: Context) {
        SharedPreferencesUtil.getSharedPreferences(context).edit().clear().commit()
    }
}
