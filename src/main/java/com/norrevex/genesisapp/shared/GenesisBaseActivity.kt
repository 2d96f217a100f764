package com.norrevex.genesisapp.shared

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.norrevex.fmskit.interfaces.InteractionListener
import com.norrevex.fmskit.interfaces.UserDetailsProvider
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.NavigationUtil
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.models.authTokenForFMS
import com.norrevex.genesisapp.services.UserSession
import java.lang.ref.WeakReference
import mb.android.kits.kmm.shared.config.getPageByIdOrNull
import mb.android.kits.sccrm.session.entities.Settings

/**
 * Base of the app's activities: keeps a reference to the one in front, the signed-in sessions,
 * and the host's part in the forms kit's screens.
 */
open class GenesisBaseActivity : AppCompatActivity(), InteractionListener, UserDetailsProvider {

    /**
     * Set when this activity gets a result back, so a screen can skip logging the view again.
     */
    var activityResultCalled = false

    /** The giving login's session, as stored when this activity was created or last synced. */
    var session: UserSession? = null
        private set

    /** The CRM session as stored when this activity was created. */
    lateinit var sccrmSettings: Settings

    /** The CRM session's id, or null when nobody is signed in to the CRM. */
    val sccrmSessionId: String?
        get() = Settings.load(this).sessionID.ifEmpty { null }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        syncSession()
        sccrmSettings = Settings.load(this)
    }

    override fun onResume() {
        super.onResume()
        currentActivityReference = WeakReference(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activityResultCalled = true
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun syncSession() {
        session = UserSession.load(this)
    }

    fun sccrmIsLoggedIn() = Settings.load(this).isLoggedIn

    /**
     * Shows activity_page with the fragment made for the page of the intent's page id, titled with
     * the page's name.
     */
    protected fun showPage(newFragment: (String) -> Fragment) {
        val pageId = intent.getStringExtra(PAGE_ID_KEY).orEmpty()
        setContentView(R.layout.activity_page)
        title = Config.projectConfig.getPageByIdOrNull(pageId)?.name
        if (supportFragmentManager.findFragmentById(R.id.frameContainer) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.frameContainer, newFragment(pageId)).commit()
        }
    }

    override fun showToastWithMessage(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
    }

    fun showToastWithMessage(message: String, duration: Int) {
        Toast.makeText(this, message, duration).show()
    }

    override fun shareMessage(message: String) {
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, message).setType("text/plain")
        startActivity(Intent.createChooser(intent, null))
    }

    override fun getUserToken() = authTokenForFMS

    override fun goBackToMenu(goBack: Boolean) {
        NavigationUtil.GO_BACK_TO_MENU = goBack
    }

    companion object {
        const val PAGE_ID_KEY = "pageId"

        /** The activity resumed last. */
        var currentActivityReference: WeakReference<GenesisBaseActivity>? = null

        /**
         * Starts activity, which shows the page with showPage.
         */
        @JvmStatic
        fun startPage(context: Context, activity: Class<out GenesisBaseActivity>, pageId: String) {
            context.startActivity(Intent(context, activity).putExtra(PAGE_ID_KEY, pageId))
        }
    }
}
