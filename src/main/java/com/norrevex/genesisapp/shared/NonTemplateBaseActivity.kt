package com.norrevex.genesisapp.shared

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.AnalyticsUtils
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.utils.ImageLoaderUtil
import mb.android.kits.sccrm.session.entities.Settings
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Base of the screens outside the menu's templates: the CRM sign-in and the profile.
 */
open class NonTemplateBaseActivity : GenesisBaseActivity() {

    protected val signUpActivityRequestCode = 1001

    /** Whether the config names a CRM subdomain, so that people sign in to the CRM. */
    fun sccrmActive() = !KitUtils.isNullOrEmptyOrWhitespace(Config.projectConfig.settings.app.sccrmSubdomain)

    /**
     * Shows the church's name and logo in the layout's churchName and churchImage, where it has
     * them.
     */
    fun setupYourChurchArea() {
        val app = Config.projectConfig.settings.app
        findViewById<TextView>(R.id.churchName)?.text = app.organizationName
        findViewById<ImageView>(R.id.churchImage)?.let { ImageLoaderUtil.loadImageIntoView(app.logoURL, it, app.organizationName) }
    }

    fun trackScreenView(screenName: String) = AnalyticsUtils.trackScreenView(this, screenName)

    /**
     * Keeps the CRM session of the answer, tells the app, and closes the screen.
     */
    protected fun signedInToSccrm(answer: JSONObject) {
        Settings.load(this).apply {
            sessionID = answer.getString("sessionId")
            currentUserUID = answer.getInt("uid")
        }.save(this)
        EventBus.getDefault().post(Events.LoginStateUpdate())
        setResult(Activity.RESULT_OK)
        finish()
    }
}
