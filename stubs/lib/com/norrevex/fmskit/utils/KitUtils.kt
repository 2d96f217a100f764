// Stand-in for the forms kit (fmskit), which can't be had here: its helpers the app calls.
package com.norrevex.fmskit.utils

import android.text.Html
import android.text.Spanned
import android.util.Log
import com.norrevex.fmskit.interfaces.KitSignInListener

object KitUtils {
    enum class ThemeStyle(val value: Int) {
        Light(1),
        Dark(2);

        companion object {
            fun fromValue(value: Int) = values().first { it.value == value }
        }
    }

    @JvmStatic
    fun isNullOrEmpty(text: String?) = text.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmptyOrWhitespace(text: String?) = text.isNullOrBlank()
}

object CompatUtils {
    @JvmStatic
    fun fromHtml(html: String, flags: Int): Spanned = Html.fromHtml(html, flags)
}

/**
 * Remembers that a kit screen sent the person to sign in, so the kit can come back after it.
 */
object FMSKitNavigationUtil {
    /** The class of the screen that sent the person to sign in. */
    var navigatedToSignInFrom: String? = null
        private set

    @JvmStatic
    fun setNavigatedToSignIn(activity: android.app.Activity) {
        navigatedToSignInFrom = activity.javaClass.name
    }
}

object Constants {
    const val argColumnCount = "columnCount"
    const val argShowFeatured = "showFeatured"
    const val argShowSpecial = "showSpecial"
    const val argCategoryId = "categoryId"
    const val argFeaturedFormId = "featuredFormId"
    const val argFeaturedType = "featuredType"
    const val branded = "branded"

    /** The form page: the server's base URL, the form id and the source. */
    const val FORM_URL = "%s/viewForm.aspx?formId=%s&source=%s"
}

/**
 * The app a form is opened from, sent to the forms server as source.
 */
enum class TType(val value: Int) {
    ministryOne(1)
}

object Logging {
    private const val TAG = "FMSKit"

    @JvmStatic
    fun logSaveStateEvent(screenName: String) {
        Log.d(TAG, "Saving the state of $screenName")
    }
}

object AnalyticsUtils {
    private const val TAG = "FMSKit"

    @JvmStatic
    fun trackScreenView(screen: Any, name: String) {
        Log.i(TAG, "Screen view: $name (${screen.javaClass.simpleName})")
    }
}

/**
 * Holds the one sign-in listener the kit's screens tell.
 */
class KitSigninListenerImp private constructor() {
    var listener: KitSignInListener? = null

    companion object {
        private val instance = KitSigninListenerImp()

        @JvmStatic
        fun getInstance() = instance
    }
}
