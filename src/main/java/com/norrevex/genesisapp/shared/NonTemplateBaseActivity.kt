package com.norrevex.genesisapp.shared

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.AnalyticsUtils
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.sccrm.signin.SignInActivity
import com.norrevex.genesisapp.services.UserSession
import com.norrevex.genesisapp.utils.ImageLoaderUtil
import com.norrevex.genesisapp.utils.readableTextColor
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.signin.Logout
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Base of the screens outside the menu's templates: the CRM sign-in and the profile.
 */
open class NonTemplateBaseActivity : GenesisBaseActivity() {

    protected val signUpActivityRequestCode = 1001

    /** The result a screen gives when the person signed out there. */
    val logoutResultCode = RESULT_FIRST_USER + 1

    /** The giving login's session of this screen. */
    var mSession: UserSession? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSession = session
    }

    /**
     * Opens the CRM sign-in while nobody is signed in to the CRM.
     */
    fun performLoginBySccrm() {
        if (!Settings.load(this).isLoggedIn) startActivity(Intent(this, SignInActivity::class.java))
    }

    /**
     * After a CRM answer that the session is no longer valid, signs out of the CRM and asks to sign
     * in again.
     */
    fun handleAuthenticatedResponse(authFailure: Boolean) {
        if (!authFailure) return
        Logout().logout(this)
        sccrmSettings = Settings.load(this)
        performLoginBySccrm()
    }

    /**
     * A sign-in step that this screen started for a result and that ended signed in closes this
     * screen too, so that no sign-in screen is left in front of the one that asked.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == signUpActivityRequestCode && resultCode == Activity.RESULT_OK) finish()
    }

    /**
     * Titles the action bar, in color, with an up button when showBack; showLogo shows the app's
     * icon beside the title. The title is dark on a light color and white on a dark one.
     */
    fun setupToolbarWithTitle(title: String, showBack: Boolean, color: Int, showLogo: Boolean) {
        val titleColor = readableTextColor(color)
        supportActionBar?.apply {
            this.title = SpannableString(title).apply { setSpan(ForegroundColorSpan(titleColor), 0, length, 0) }
            setBackgroundDrawable(ColorDrawable(color))
            setDisplayHomeAsUpEnabled(showBack)
            setDisplayShowHomeEnabled(showLogo)
        }
    }

    /**
     * Signs out of the giving login and the CRM.
     */
    open fun logout() {
        mSession?.logout(this)
        mSession = null
        syncSession()
        Logout().logout(this)
        sccrmSettings = Settings.load(this)
    }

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
            session = Settings.Session(answer.optString("fullName"))
        }.save(this)
        EventBus.getDefault().post(Events.LoginStateUpdate())
        setResult(Activity.RESULT_OK)
        finish()
    }
}
