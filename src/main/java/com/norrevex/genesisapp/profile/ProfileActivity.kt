/*
 * Shows the signed-in user's profile and opens the edit, payment and delete-account screens for
 * results, telling the returning screen apart by request code. When SCCRM is active, the header
 * name and picture come from saved SCCRM Settings and from EditPersonViewModel updates; otherwise
 * both are hidden. onActivityResult handles a logout result from any child by tearing down both
 * sessions and the local database. A successful delete routes into logout(), which passes
 * logoutResultCode up to this activity's own caller. A long press anywhere opens ExitActivity.
 */
package com.norrevex.genesisapp.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norrevex.fmskit.utils.FMSKitNavigationUtil
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.services.UserSession
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import java.util.concurrent.Executors
import mb.android.kits.analytics.types.UserAnalytics
import mb.android.kits.sccrm.coreDb.CoreDatabase
import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.directory.viewModels.EditPersonViewModel
import mb.android.kits.sccrm.directory.viewState.EditPersonViewState
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.signin.Logout
import org.greenrobot.eventbus.EventBus

/**
 * Profile controller
 */
class ProfileActivity : NonTemplateBaseActivity() {


    /**
     * The request codes let onActivityResult tell which child screen returned.
     */
    private val paymentActivityRequestCode: Int = 118
    private val editProfileActivityRequestCode: Int = 119
    private val deleteAccountRequestCode: Int = 120
    /**
     * The item id added in onCreateOptionsMenu and matched again in onOptionsItemSelected.
     */
    private val deleteAccountMenuId: Int = 212

    /**
     * This is only initialized when sccrmActive() is true, so any code that reads it must check
     * that too.
     */
    private lateinit var viewModel: EditPersonViewModel
    override fun onCreate(savedInstanceState: Bundle?)  {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        if (sccrmActive()) {
            performLoginBySccrm()
        } else {
            // INVISIBLE hides the picture and name but keeps their layout space.
            val imageView: CircleImageView = findViewById(com.norrevex.ministryone_preview.R.id.profileFab)
            imageView.visibility = View.INVISIBLE
            val imageText: TextView = findViewById(R.id.headerName)
            imageText.visibility = View.INVISIBLE
        }

        // Both edit screens share one request code, so a RESULT_OK from either one resyncs the
        // session.
        findViewById<View>(R.id.editProfileImageButton).setOnClickListener {
            if (sccrmActive()) {
                showSCCRMAccountView()
            } else {
                showEditAccountView()
            }
        }

        findViewById<View>(R.id.editPaymentMethods).setOnClickListener {
            showEditPaymentView()
        }

        findViewById<View>(R.id.profileLogout).setOnClickListener {
           logout()
        }

        setupToolbarWithTitle("Profile", true, ResourcesCompat.getColor(resources, R.color.backgroundColorForToolbarLight, null), false)

        demoAppSetup()
        setupYourChurchArea()
        if (sccrmActive()) {
            setupViewModel()
        }
    }


    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(EditPersonViewModel::class.java)
        // The observer is tied to this activity's lifecycle, so view states are delivered only
        // while the activity is active.
        viewModel.viewState.observe(this, Observer { viewState -> this.viewStateChanged(viewState) })
    }

    private fun viewStateChanged(viewState: EditPersonViewState?) {
        when (viewState) {

            is EditPersonViewState.GetPersonCallSuccess -> {
                // On success, the header shows the preferred name followed by the first name. For
                // example, preferredName "P" with fname "F" shows "P F". The preferred name is
                // also stored in the session user and in saved Settings.
                val result: GetPersonResult = viewState.getPersonResult
                EventBus.getDefault().post(Events.LoginStateUpdate())
                val headerName: TextView = findViewById(R.id.headerName)

                var nameToShow = ""
                if (result.preferredName.isNotEmpty()) {
                    nameToShow = result.preferredName + " " + result.fname
                    mSession?.apply {
                        user?.preferredName = result.preferredName
                    }
                    val settings : Settings = Settings.load(this)
                    settings.preferredName = result.preferredName
                    settings.save(this)
                } else {
                    nameToShow = result.fullName
                }

                headerName.text = nameToShow
            }


            is EditPersonViewState.ShowError -> if (viewState.authFailure) {
                handleAuthenticatedResponse(true)
            }
            null -> {}
        }
    }

    /**
     * Called from onResume, so the name and picture refresh after returning from an edit screen.
     */
    private fun setupRoundImageView() {
        val roundProfileView : CircleImageView = findViewById(com.norrevex.ministryone_preview.R.id.profileFab)
        val savedSettings : Settings = Settings.load(this)
        val headerName: TextView = findViewById(R.id.headerName)
        if (savedSettings.session != null) { val name = savedSettings.session?.fullName
            headerName.text = name
        }

        roundProfileView.setCircleBackgroundColor(ContextCompat.getColor(this, R.color.backgroundColorForImageLight))
        // The generic icon is set first and is also Picasso's placeholder, so it stays visible
        // until the thumbnail loads.
        roundProfileView.setImageDrawable(getDrawable(R.drawable.ic_generic_profile))

        Picasso.with(this)
            .load(savedSettings.getProfilePictureUri(savedSettings.currentUserUID, "thumb"))
            .placeholder(R.drawable.ic_generic_profile)
            .into(roundProfileView)
    }

    private fun showSCCRMAccountView() {
        val i = Intent(this, ProfileSCCRMActivity::class.java)
        startActivityForResult(i, editProfileActivityRequestCode)
    }

    fun showEditAccountView() {
        val screenViewIntent = Intent(this, SignUpActivity::class.java)
        screenViewIntent.putExtra(Constants.argIsSignUpView, false)
        startActivityForResult(screenViewIntent, editProfileActivityRequestCode)
    }

    fun showEditPaymentView() {
        val screenViewIntent = Intent(this, PaymentActivity::class.java)
        screenViewIntent.putExtra(Constants.argIsSignUpView, false)
        startActivityForResult(screenViewIntent, paymentActivityRequestCode)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen counts as a page view.
        logAnalyticsForScreen()
        FMSKitNavigationUtil.setNavigatedToSignIn(this)
        if (sccrmActive()) {
            setupRoundImageView()
        }
    }

    private fun logAnalyticsForScreen() {
        // Analytics errors are logged and swallowed so they cannot crash the screen.
        try {
            AnalyticsEvent.logPageView(MbaTypes.EventNames.PROFILE)
            trackScreenView("Profile")
        } catch (e: Exception) {
            Logging.logException(e)
        }
    }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent?) {
            val i = Intent(this@ProfileActivity, ExitActivity::class.java)
            startActivity(i)
        }
    }

    /**
     * This stays null until demoAppSetup runs in onCreate; while it is null, long presses do
     * nothing.
     */
    private var gestureDetector: GestureDetector? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val deleteAccountStr = getString(R.string.deleteAccount)
        val deleteText = SpannableString(deleteAccountStr)
        // The span covers the whole label, from 0 to its length, coloring it red.
        deleteText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.warningRed)), 0, deleteText.length, 0
        )
        menu.add(Menu.NONE, deleteAccountMenuId, 1, deleteText)
        return true
    }

    /**
     * Returns true for every item, including ids it does not handle.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == deleteAccountMenuId) {
            val deleteAccountIntent = Intent(this, DeleteAccountActivity::class.java)
            startActivityForResult(deleteAccountIntent, deleteAccountRequestCode)
        } else if (id == android.R.id.home) {
            finish()
        }
        return true
    }

    /**
     * logoutResultCode tells whichever activity launched this one that the user logged out.
     */
    override fun logout() {
        super.logout()

        // Report the logout to the launching activity
        setResult(logoutResultCode)

        // Notify subscribers that the login state changed
        EventBus.getDefault().post(Events.LoginStateUpdate())

        finish()
    }

    /**
     * A logoutResultCode from any child triggers a full teardown: analytics user, session, SCCRM
     * logout, reloaded Settings and a cleared Room database.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == logoutResultCode) {
            UserAnalytics.delete()

            if(mSession != null) {
                mSession?.logout(this)
            }

            if (sccrmSettings != null) {
                val logout = Logout()
                logout.logout(this)
                sccrmSettings = Settings.load(this)
                // Room does not allow clearAllTables on the main thread, so it runs on a single
                // background thread. shutdown() lets the queued task finish and then stops the
                // thread.
                val executor = Executors.newSingleThreadExecutor()
                executor.execute {
                    CoreDatabase.getDatabase(this).clearAllTables()
                }
                executor.shutdown()
            }

            // Execution still continues to the request-code checks below; a logout code is never
            // RESULT_OK, so neither branch acts on it.
            finish()
        }

        if (requestCode == editProfileActivityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                mSession = UserSession.sync(this)
            }
        } else if (requestCode == deleteAccountRequestCode) {
            // A confirmed deletion becomes a logout, which finishes this screen and passes
            // logoutResultCode up the stack.
            if (resultCode == Activity.RESULT_OK) {
                logout()
            }
        }
    }

    /**
     * Every touch goes to the detector before normal dispatch, so a long press is seen even over
     * child views. The detector's return value is ignored, so the views still get the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if(gestureDetector != null) {
            gestureDetector!!.onTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    fun demoAppSetup() {
        gestureDetector = GestureDetector(this, gestureListener)
    }

}
