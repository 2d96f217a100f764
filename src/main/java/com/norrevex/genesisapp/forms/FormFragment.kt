package com.norrevex.genesisapp.forms

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.afollestad.materialdialogs.MaterialDialog
import com.norrevex.FmsApplication
import com.norrevex.fmskit.utils.AnalyticsUtils
import com.norrevex.fmskit.utils.Endpoints
import com.norrevex.fmskit.utils.KitUtils
import com.norrevex.fmskit.utils.TType
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes.EventNames
import com.norrevex.genesisapp.analytics.MbaTypes.EventType
import com.norrevex.genesisapp.analytics.MetaDataTypes
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.services.LoginService
import com.norrevex.genesisapp.services.handlers.ResponseHandler
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.shared.GenesisBaseFragment
import com.norrevex.genesisapp.shared.TabbedFormsFragment

import okhttp3.Call

import java.util.Locale

/**
 * Fragment for displaying forms used for Events and Give.
 *
 *
 * Use the [FormFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class FormFragment : GenesisBaseFragment() {
    private var isEventForm = false
    private var showSpecialForm = false
    private var isContactForm = false
    private var formId: String? = null
    private var fromList = false
    private var fromCalendar = false
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var webview: WebView? = null
    private var progressBar: ProgressBar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            formId = args.getString(ARG_FORM_ID)
            fromList = args.getBoolean(ARG_FROM_LIST)
            fromCalendar = args.getBoolean(ARG_FROM_CALENDAR)
            isEventForm = args.getBoolean(ARG_IS_EVENT_FORM)
            isContactForm = args.getBoolean(ARG_IS_CONTACT_FORM)
            showSpecialForm = args.getBoolean(ARG_SHOW_SPECIAL_FORM)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logViewedAnalytics()
        return inflater.inflate(R.layout.fragment_form, container, false)
    }

    /**
     * log a view event for this page
     */
    private fun logViewedAnalytics() {
        val event = if (showSpecialForm) {
            EventNames.GIVING_SPECIAL_DETAIL
        } else {
            if (fromCalendar) EventNames.CALENDAR_EVENT_FORM else EventNames.EVENT_DETAIL
        }
        val meta = LinkedHashMap<MetaDataTypes, String?>()
        // A null form id is logged as an empty string.
        meta[MetaDataTypes.RESOURCE_ID] = formId ?: ""
        AnalyticsEvent.logWithMetaData(EventType.PAGE_VIEW,
                event,
            meta
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.formProgressBar)

        // set progress bar tint
        progressBar!!.indeterminateTintList = ColorStateList.valueOf(Config.appearance.actionColor)
        // A host that is not a GenesisBaseActivity has no session to refresh, so the form loads
        // straight away.
        val activity = if (getActivity() is GenesisBaseActivity) {
            getActivity() as GenesisBaseActivity
        } else {
            setupWebview(view)
            return
        }
        // A logged-in session (either kind) first fetches a fresh token, and the form loads once
        // that request has answered; otherwise the form loads at once without a token.
        if (activity.session != null && activity.session!!.isLoggedIn ||
                activity.sccrmIsLoggedIn()
        ) {
            refreshToken(activity.sccrmSessionId)
        } else {
            setupWebview(view)
        }
    }

    private fun refreshToken(sccrmSessionId: String?) {
        val handler: ResponseHandler<Boolean> = object : ResponseHandler<Boolean>() {
            public override fun onSuccess(success: Boolean) {
                // A failed token request loads the form too, only without a new token. The view is
                // re-read here because the response can arrive after the view was destroyed.
                if (success) {
                    val activity =
                        activity as? GenesisBaseActivity
                    // The session is synced before setupWebview so that it reads the token just
                    // fetched.
                    activity?.syncSession()
                }
                val v = view
                if (v != null) {
                    setupWebview(v)
                }
            }

            override fun onRequestFailure(call: Call, e: Exception) = onSuccess(false)
            override fun onResponseFailure(message: String, e: Exception) = onSuccess(false)
        }
        // A non-null session id takes the sccrm token path; without one, the giving-user path is
        // used.
        if (sccrmSessionId != null) {
            LoginService.load(activity).getETAuthTokenForSccrmUser(Config.projectConfig.settings.app.fmsClientId, sccrmSessionId, handler, mRequestQueue)
        } else {
            LoginService.load(activity).getETAuthTokenForGivingUser(Config.projectConfig.settings.app.fmsClientId, handler, mRequestQueue)
        }
    }

    fun setupWebview(view: View) {
        // set the URL for the webview
        val appearance = FmsApplication.appearance()
        // Theme flag: 1 for a light theme, 2 otherwise. It is sent as the fifth themecolors value.
        val iframeTheme = if (appearance.isLightTheme) 1 else 2
        // The result has the form
        // "<fmsUrl>/viewForm.aspx?formId=42&source=<source>&embedsource=3".
        var url = String.format(Locale.US, "%s%s%s%s%s%s", Endpoints.getEnvironment(context).fmsUrl,
                "/viewForm.aspx?formId=", formId, "&source=", TType.ministryOne.value, "&embedsource=3")
        var themeColors = appearance.accentColorString + "," +
                appearance.secondaryTextColorString + "," +
                appearance.primaryTextColorString + "," +
                appearance.actionColorString + "," +
                iframeTheme
        //Colors are originally 'dirty' hex colors i.e. #1324AB, but we want the 'clean'
        //hex colors i.e. 1324AB which is done by removing the '#' from the original hex string.
        themeColors = themeColors.replace("#", "")
        // For example, "#1324AB,#777777,#000000,#FF0000,1" becomes
        // "1324AB,777777,000000,FF0000,1".
        url += "&themecolors=$themeColors"
        mConfigProvider.syncUserSession()
        // The token parameter is added only when the token has non-whitespace content.
        if (!KitUtils.isNullOrEmptyOrWhitespace(mConfigProvider.etToken)) {
            url += "&fms-token=" + mConfigProvider.etToken
        }

        // setup the webview in the fragment
        webview = view.findViewById(R.id.formWebview)
        webview?.setBackgroundColor(appearance.backgroundColor)
        webview?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // The script is injected again after every finished load because a new page drops
                // previously defined functions. The spinner is hidden and the webview shown only
                // at this point.
                injectJavaScriptFunction()
                if (progressBar != null) {
                    progressBar!!.visibility = View.GONE
                }
                webview?.visibility = View.VISIBLE
            }
        }
        // Downloads started by the page go to the system DownloadManager with a completion
        // notification. Nothing is enqueued when the fragment has no context.
        webview?.setDownloadListener { url1, userAgent, contentDisposition, mimetype, contentLength ->
            val request = DownloadManager.Request(Uri.parse(url1))
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setMimeType(mimetype)
            val dm = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
            dm?.enqueue(request)
        }
        webview?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                                           fileChooserParams: FileChooserParams?): Boolean {
                // The WebView waits on this callback, and onActivityResult must answer it, even
                // with null.
                this@FormFragment.filePathCallback = filePathCallback
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "*/*"
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE)
                // Returning true tells the WebView the app is handling the chooser and will call
                // back.
                return true
            }
        }
        webview?.settings?.javaScriptEnabled = true
        webview?.settings?.domStorageEnabled = true
        webview?.settings?.setAppCacheEnabled(false)
        webview?.settings?.defaultTextEncodingName = "utf-8"
        webview?.clearCache(true)

        // inject JS functions
        val jsInterface = JsInterface(requireContext(), this, formId!!, fromCalendar, isContactForm)
        // The interface is registered before loadUrl so that the first page load can already see
        // it.
        webview?.addJavascriptInterface(jsInterface, JAVASCRIPT_OBJ)
        webview?.loadUrl(url)
    }

    /**
     * Method for Tracking ScreenViews
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser)
            AnalyticsUtils.trackScreenView(this, "Form Details")
    }

    /**
     * Use this method to inject JavaScript functions. We can use this strategy to implement
     * integration between the Android code and the web page. We can also execute any JavaScript
     * function written inside HTML page.
     * JavaScript function can be triggered by using Android calls or vice versa. The issue with this
     * approach is that the JavaScript function call must be made after the webpage onPageFinished()
     * event.
     */
    private fun injectJavaScriptFunction() {

        // inject Android object
        webview?.loadUrl("javascript: " +
                JAVASCRIPT_OBJ +
                ".formCompleted = function() { " +
                JAVASCRIPT_OBJ +
                ".formCompleted() }")
    }

    override fun onDestroy() {
        // The bridge object is detached from the page before the fragment goes away.
        webview?.removeJavascriptInterface(JAVASCRIPT_OBJ)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A missing callback, cancellation or an empty result all answer null, so the page is
            // not left waiting on the chooser.
            if (null == filePathCallback || resultCode == Activity.RESULT_CANCELED || data == null || data.dataString == null) {
                filePathCallback?.onReceiveValue(null)
            } else if (null != filePathCallback && resultCode == Activity.RESULT_OK) {
                // Only the single returned URI is passed on, wrapped in a one-element array.
                val selectedImageUri = Uri.parse(data.dataString)
                filePathCallback!!.onReceiveValue(arrayOf(selectedImageUri))
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    class JsInterface(private val mContext: Context,
                      private val fragment: FormFragment,
                      private val formId: String,
                      private val fromCalendar: Boolean,
                      private val isContactForm: Boolean) {
        @JavascriptInterface
        fun formCompleted() {
            logSubmittedAnalytics()
            // The page calls this on the bridge's thread; the dialog is shown on the main thread.
            Handler(Looper.getMainLooper()).post {
                MaterialDialog.Builder(mContext)
                        .title("Submitted!")
                        .content("Form submission was successful.")
                        .negativeText("OK")
                        .onAny { dialog, which ->
                            when {
                                // A FormActivity host is checked first and closes entirely. A tabbed
                                // parent rebuilds its tabs instead, which drops the submitted form.
                                fragment.activity is FormActivity -> {
                                    // finish the activity if we are on form activity,
                                    // because we are no longer wanting to remain on this page.
                                    fragment.activity?.finish()
                                }
                                fragment.parentFragment is TabbedFormsFragment -> {
                                    //remove this fragment we just submitted
                                    Handler(Looper.getMainLooper()).post(Runnable {
                                        (fragment.parentFragment as TabbedFormsFragment).setupFragments()
                                    })
                                }
                                else -> {
                                    // show success message on form page itself:
                                    // currently do nothing given that the form still appears on the screen
                                }
                            }
                        }
                        .show()
            }
        }

        /**
         * log the form submission
         */
        fun logSubmittedAnalytics() {
            // Contact forms take precedence over calendar forms, and both over the default event
            // form.
            var eventType = EventType.EVENT_FORM
            if (isContactForm) {
                eventType = EventType.CONTACT_FORM
            } else if (fromCalendar) {
                eventType = EventType.CALENDAR_FORM
            }
            val meta = LinkedHashMap<MetaDataTypes, String?>()
            meta[MetaDataTypes.FORM_ID] = formId
            AnalyticsEvent.logWithMetaData(
                eventType,EventNames.SUBMIT,
                meta)
        }

    }

    companion object {
        const val ARG_FORM_ID = "formId"
        const val ARG_FROM_LIST = "fromList"
        const val ARG_FROM_CALENDAR = "fromCalendar"
        const val ARG_IS_EVENT_FORM = "isEventForm"
        const val ARG_IS_CONTACT_FORM = "isContactForm"
        const val ARG_SHOW_SPECIAL_FORM = "showSpecialForm"
        /**
         * Identifies the file chooser result in onActivityResult; any other request code goes to
         * super.
         */
        private const val FILECHOOSER_RESULTCODE = 100
        /**
         * This is the name the page's JavaScript sees. addJavascriptInterface and the injected
         * script must both use the same value.
         */
        private const val JAVASCRIPT_OBJ = "androidInterface"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         *
         * @param formId             The id of the form to be retrieved from the API.
         * @param fromList           Indicates whether the caller was a resource list.
         * @param fromCalendar       Indicates whether the caller was on the calendar.
         * @param isEventForm        Indicates whether the caller was an event form or not.
         * @param isContactForm      Indicates whether the caller was a contact form or not.
         * @param showSpecialForm    Indicates whether the special form is being shown or not.
         * @return A new instance of fragment FormFragment.
         */
        @JvmStatic
        fun newInstance(formId: String,
                        fromList: Boolean,
                        fromCalendar: Boolean,
                        isEventForm: Boolean,
                        isContactForm: Boolean,
                        showSpecialForm: Boolean): FormFragment {
            val fragment = FormFragment()
            val args = Bundle()
            args.putString(ARG_FORM_ID, formId)
            args.putBoolean(ARG_FROM_LIST, fromList)
            args.putBoolean(ARG_FROM_CALENDAR, fromCalendar)
            args.putBoolean(ARG_IS_EVENT_FORM, isEventForm)
            args.putBoolean(ARG_IS_CONTACT_FORM, isContactForm)
            args.putBoolean(ARG_SHOW_SPECIAL_FORM, showSpecialForm)
            fragment.arguments = args
            return fragment
        }
    }
}
