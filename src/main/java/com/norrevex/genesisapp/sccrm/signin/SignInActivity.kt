/*
 * Runs the sign-in screen where the user enters an email or phone number, while the buttons branch
 * to the username/password sign-in screen or to MinistryIdToSccrmApi, and every branch finishes
 * this activity except a found user. Every keystroke in either field asks the view model whether
 * the inputs are valid and enables Next accordingly. Next calls the view model's getCode, and the
 * activity then reacts only through the observed viewState: a unique match opens code validation,
 * no match opens the full form, and progress or errors are just logged. A gesture detector fed
 * from dispatchTouchEvent opens the exit screen on a long press anywhere.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.auth0.android.Auth0
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.databinding.ActivitySccrmSigninBinding
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import com.norrevex.genesisapp.utils.PrivacyPolicyUrlUtil
import java.util.regex.Pattern
import mb.android.kits.ministryid.network.HttpUtility
import mb.android.kits.sccrm.signin.entities.Organization
import mb.android.kits.sccrm.signin.entities.OtcContactType
import mb.android.kits.sccrm.signin.viewModels.FindUserByContactMethodViewModel
import mb.android.kits.sccrm.signin.viewState.MatchedFoundUserViewState
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

class SignInActivity : NonTemplateBaseActivity(), GestureDetector.OnGestureListener {

    private lateinit var auth0: Auth0
    /**
     * Created in setupViewModel; the text watchers and Next handler call into it, so it must be
     * set before any input event reaches them.
     */
    private lateinit var viewModel: FindUserByContactMethodViewModel
    /**
     * Assigned in demoAppSetup during onCreate; dispatchTouchEvent uses it unguarded, so it has to
     * exist before the first touch.
     */
    private lateinit var mDetector: GestureDetector
    /**
     * Passed to trackScreenView on every resume.
     */
    var SCREEN_NAME = "SCCRM - Sign In"

    private lateinit var binding: ActivitySccrmSigninBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before every setup step below, since each one reaches views
        // through it.
        binding = ActivitySccrmSigninBinding.inflate(LayoutInflater.from(this))

        setContentView(binding.root)

        setProgrammaticStyling()

        setupUIListeners()

        setupViewModel()

        setupPrivacyLink()

        demoAppSetup()

        setupYourChurchArea()

        handleBrandedApp()

        // Besides returning a name, this call stores the white label name, church name and logo
        // URL through HttpUtility.
        val churchName = getWhiteLabelName()

        // The resource string and the name are joined with one space, so an empty name still
        // leaves a trailing space.
        binding.description.text = "${getString(R.string.please_sign_into_simplechurch)} $churchName"
    }

    private fun setProgrammaticStyling() {
        // Setup the Ministry ID button icon programmatically on API 22 and below
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val drawable = resources.getDrawable(R.drawable.mb_leaf_logo_v2_icon_sized)
            drawable.setBounds(0, 0, 24, 24)
            binding.loginWithMinistryIdBtn.setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * Picks the name shown in the description. SCCRM inactive returns the reseller name from
     * config. Active with a stored organization returns its white label name, or the
     * "SimpleChurchCRM" literal when that name is null or empty. Active with no stored
     * organization, or any exception, also yields that literal.
     */
    fun getWhiteLabelName(): String {

        try {
            if (sccrmActive()){
                val prefs = SharedPreferencesUtil.getSharedPreferences()
                // A null result falls to the else branch, which returns the default literal
                // without storing anything.
                val org = SharedPreferencesUtil.getFromSharedPreferences(prefs, Organization())

                if (org != null) {
                    val whiteLabelName = if (org.whiteLabel.name.isNullOrEmpty()) "" else org.whiteLabel.name

                    // The raw white label name is stored, not the normalized value above, while a
                    // null or empty logo URL is stored as an empty string.
                    HttpUtility.saveSCCRMWhiteLabelName(org.whiteLabel.name)
                    HttpUtility.saveSCCRMChurchName(Config.projectConfig.settings.app.organizationName)
                    HttpUtility.saveSCCRMChurchLogoUrl(
                        if (Config.projectConfig.settings.app.logoURL.isNullOrEmpty()) "" else Config.projectConfig.settings.app.logoURL)

                    return if (whiteLabelName.isNotEmpty()) {
                        whiteLabelName
                    }else{
                        "SimpleChurchCRM"
                    }
                }else{
                    return "SimpleChurchCRM"
                }
            }else{
                // This branch returns without saving anything through HttpUtility.
                return Config.projectConfig.settings.app.resellerName
            }
        }catch(e:Exception){
            // Exceptions are only logged; control falls through to the default return below.
            Logging.logException( e )
        }

        return "SimpleChurchCRM"
    }

    private fun setupUIListeners() {
        binding.ministryoneClose.setOnClickListener{ finish() }

        binding.nextBtn.setOnClickListener { handleNextClick() }

        binding.loginWithMinistryIdBtn.setOnClickListener { handleLoginWithMinistryIdBtnClick() }

        // Listeners to verify if the input is valid, enabling the next btn
        // only if input is valid
        binding.emailInput.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            // Runs on every edit, so the Next button tracks the current text keystroke by
            // keystroke.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setNextButtonState()
            }
        })
        // The formatter rewrites the number as it is typed, and each rewrite fires the watchers
        // again, so the validation watcher below also sees the formatted text.
        binding.phoneInput.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        binding.phoneInput.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setNextButtonState()
            }
        })

        binding.signInWithUsernamePasswordBtn.setOnClickListener {
            val intent = Intent(this, SignInWithCredentialsActivity::class.java)
            // NO_HISTORY keeps the started screen off the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

            startActivityForResult(intent, this.signUpActivityRequestCode)

            finish() //Don't come back to this Activity after login
        }
    }
    private fun handleLoginWithMinistryIdBtnClick() {

        // The boolean extra asks the target to start in its initial web-load mode, and
        // overridePendingTransition(0, 0) removes the switch animation.
        val intent = Intent(this, MinistryIdToSccrmApi::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.putExtra("INTENT_INITIAL_LOAD_WEB_MINISTRY_ID", true)
        startActivityForResult(intent, this.signUpActivityRequestCode)
        overridePendingTransition(0, 0)
        finish() //Don't come back to this Activity after login

    }

    private fun setupViewModel() {
        // The view model is scoped to this activity, and the observer is tied to its lifecycle, so
        // state updates arrive only while the activity is started.
        viewModel = ViewModelProviders.of(this).get(FindUserByContactMethodViewModel::class.java)
        viewModel.viewState.observe(this, Observer {
            viewStateChanged(it)
        })
    }

    private fun viewStateChanged(viewState: MatchedFoundUserViewState) {
        // Progress and error states only write to the log; the user sees no change for them.
        when(viewState) {
            is MatchedFoundUserViewState.MatchedFoundUserInProgress -> loadingMatches()
            is MatchedFoundUserViewState.ShowError -> showError(viewState.message)
            is MatchedFoundUserViewState.UniqueUserFound -> uniqueUserFound(viewState.uid, viewState.otcContactType)
            is MatchedFoundUserViewState.UniqueUserNotFound -> uniqueUserNotFound()
        }
    }

    private fun setNextButtonState() {
        binding.nextBtn.isEnabled = validInputs()
    }

    private fun validInputs(): Boolean {
        val email = binding.emailInput.text.toString()
        val phone = binding.phoneInput.text.toString()
        return viewModel.validInputs(email,phone)
    }

    /**
     * Validity is checked again at click time so getCode is only called with input the view model
     * accepts.
     */
    private fun handleNextClick() {
        if( validInputs() ){
            val email = binding.emailInput.text.toString()
            val phone = binding.phoneInput.text.toString()
            viewModel.getCode(email, phone)
        }
    }

    /**
     * Both typed values are handed to the full form, and this activity finishes so Back does not
     * return here.
     */
    private fun uniqueUserNotFound() {
        Logging.i("User not found for input " +
                "email: ${binding.emailInput.text} " +
                "phone: ${binding.phoneInput.text}")
        val emailInput = binding.emailInput.text.toString()
        SignInFullFormActivity.launchSignInFullFormActivity(this, emailInput, binding.phoneInput.text.toString())
        finish()
    }

    /**
     * The contact type is wrapped in a Bundle stored under the same key as the parcelable, so the
     * receiver must read the Bundle extra first and then the parcelable inside it. Unlike the
     * other branches, this activity stays open.
     */
    private fun uniqueUserFound(uid: Int, otcContactType: OtcContactType) {
        Logging.i("User found: $uid")
        val bundle = Bundle()
        bundle.putParcelable("INTENT_CONTACT_TYPE", otcContactType)
        val intent = Intent(this, ValidationCodeQuestionActivity::class.java)
        intent.putExtra("INTENT_CONTACT_TYPE", bundle)
        intent.putExtra("INTENT_USER_ID", uid)
        startActivityForResult(intent, this.signUpActivityRequestCode)
    }

    private fun showError(message: String?) {
        Logging.i(getString(R.string.error_finding_matched_users))
        Logging.i("Error message: " + message )
    }

    private fun loadingMatches() {
        Logging.i(getString(R.string.looking_for_matched_sccrm_users))
    }

    /**
     * Linkify turns each case-sensitive match of "Privacy" in privacyText into a link whose URL is
     * the returned string with the matched text appended.
     */
    private fun setupPrivacyLink() {
        val privacyRegex = Pattern.compile("Privacy")
        Linkify.addLinks(binding.privacyText, privacyRegex, PrivacyPolicyUrlUtil.getPrivacyUrl())
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including returns from screens started here, so one visit can log
        // several page views.
        logAnalyticsForScreen()
    }

    private fun logAnalyticsForScreen() {
        // Analytics failures are caught and logged so they cannot crash the screen.
        try {

            AnalyticsEvent.logPageView(MbaTypes.EventNames.SIGN_IN)
            trackScreenView(SCREEN_NAME)
        }catch(e:Exception){ Logging.logException(e) }
    }

    ///////////////////////////////////////////////////////////////////
    // Code to exit app via long press
    ///////////////////////////////////////////////////////////////////
    internal fun demoAppSetup(){

        // This activity is both the context and the listener; only onLongPress acts on gestures.
        mDetector = GestureDetector(this, this)

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector's return value is ignored and normal dispatch always continues, so views
        // still receive every touch while a long press anywhere is detected.
        mDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDown(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onFling(motionEvent: MotionEvent, motionEvent1: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * A long press on any part of the screen opens the exit screen.
     */
    override fun onLongPress(motionEvent: MotionEvent) {
        exitDialog()
    }

    override fun onScroll(motionEvent: MotionEvent, motionEvent1: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onShowPress(motionEvent: MotionEvent) {

    }

    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
        return false
    }

    private fun handleBrandedApp()
    {

    }

    /**
     * Starts ExitActivity without finishing this screen.
     */
    private fun exitDialog(){
        startActivity(Intent(this, ExitActivity::class.java))
    }
}
