package mb.android.kits.sccrm.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.norrevex.genesisapp.GenesisAppApplication

/**
 * Keeps the CRM kit's objects as JSON in its own shared preferences, one per class.
 */
object SharedPreferencesUtil {
    private const val PREFS_NAME = "mb.android.kits.sccrm"
    private val gson = Gson()

    @JvmStatic
    fun getSharedPreferences(context: Context = GenesisAppApplication.getInstance()): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The stored object of item's class, or null when none is stored; item only names the class.
     */
    @JvmStatic
    fun <T : Any> getFromSharedPreferences(prefs: SharedPreferences, item: T): T? =
        prefs.getString(item.javaClass.name, null)?.let { gson.fromJson(it, item.javaClass) }

    @JvmStatic
    fun saveToSharedPreferences(prefs: SharedPreferences, item: Any) {
        prefs.edit().putString(item.javaClass.name, gson.toJson(item)).apply()
    }
}
