/*
 * Tests the web form screen. A bare host activity calls FormActivity.start, the recorded intent is
 * replayed into a real FormActivity, and the test polls the WebView's last loaded URL. The checks
 * cover the query string built from the config and the sign-in state, and the JavaScript bridge
 * registered as androidInterface, whose formCompleted raises a MaterialDialog. They also cover the
 * contact page, whose tabs each host a FormFragment that is replaced after a submit.
 */
package com.norrevex.genesisapp.forms

import android.content.Intent
import android.webkit.WebView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.contact.ContactActivity
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.services.UserSession
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.shared.TabbedFormsFragment
import com.norrevex.genesisapp.storeOrgConfig
import kotlin.concurrent.thread
import mb.android.kits.sccrm.session.entities.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class FormFragmentTest {

    @Before
    fun startServer() {
        StubServer.ensureStarted()
        // Every test here reads the demo config, so it is stored once the server is up.
        storeOrgConfig("demo")
    }

    private fun openForm(formId: String): FormActivity {
        val host = Robolectric.buildActivity(GenesisBaseActivity::class.java).setup().get()
        FormActivity.start(host, formId, true, false, true, false, false)
        // Under Robolectric the host only records the start request, so FormActivity is built here
        // from that recorded intent.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(FormActivity::class.java, intent).setup().get()
    }

    /**
     * The URL is loaded some time after the fragment starts, so it is polled rather than read
     * once.
     */
    private fun loadedUrl(webView: WebView): String {
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        return shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun formPageUrlCarriesTheFormSourceAndColoursAndTheTokenOnlyWhenSignedIn() {
        // This is the expected URL without a token; the theme colour values come from the demo
        // config.
        val url = "http://127.0.0.1:8480/fms/viewForm.aspx?formId=picnic&source=1&embedsource=3" +
            "&themecolors=E65100,616161,212121,1565C0,1"
        assertEquals(url, loadedUrl(openForm("picnic").findViewById(R.id.formWebview)))

        val context = RuntimeEnvironment.getApplication()
        // A session id the server rejects must leave the URL unchanged, with no token appended.
        Settings().apply { sessionID = "expired" }.save(context)
        assertEquals(url, loadedUrl(openForm("picnic").findViewById(R.id.formWebview)))
        Settings().apply { sessionID = "crm-session-anna" }.save(context)
        // With a session the server accepts, a token ends up in the stored UserSession and is
        // appended last as fms-token.
        val signedIn = loadedUrl(openForm("picnic").findViewById(R.id.formWebview))
        val token = UserSession.load(context).etToken
        assertTrue(token.isNotEmpty())
        assertEquals("$url&fms-token=$token", signedIn)
    }

    @Test
    fun formCompletedFromThePageShowsTheDialogAndOkClosesFormActivity() {
        val activity = openForm("picnic")
        val webView = activity.findViewById<WebView>(R.id.formWebview)
        val bridge = shadowOf(webView).getJavascriptInterface("androidInterface") as FormFragment.JsInterface
        // formCompleted runs on a worker thread, and join waits for it to finish. Idling the main
        // looper then runs whatever it posted back, including the dialog.
        thread { bridge.formCompleted() }.join()
        shadowOf(activity.mainLooper).idle()

        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("Submitted!", dialog.titleView.text.toString())
        // Pressing the negative action must finish FormActivity.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun contactPageHasATabPerContactTabEachWithItsFormRebuiltAfterASubmit() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ContactActivity::class.java).putExtra("pageId", "contact")
        val activity = Robolectric.buildActivity(ContactActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.formTabs)
        // There is one tab per contact-tab entry of the demo config, in config order.
        assertEquals(listOf("Contact", "Prayer"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val tabbed = activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as TabbedFormsFragment
        // This lookup is repeated on each use because a submit swaps the child fragment in this
        // container.
        fun form() = tabbed.childFragmentManager.findFragmentById(R.id.tabbedFormsContainer) as FormFragment
        // Selecting the second tab and idling commits the child transaction that shows the prayer
        // form.
        tabs.getTabAt(1)!!.select()
        shadowOf(activity.mainLooper).idle()
        val prayer = form()
        assertTrue(loadedUrl(prayer.requireView().findViewById(R.id.formWebview)).contains("formId=prayer-form&"))

        // Unlike the earlier test, the bridge is called here on the main thread, and the idle
        // afterwards shows the dialog.
        val webView = prayer.requireView().findViewById<WebView>(R.id.formWebview)
        (shadowOf(webView).getJavascriptInterface("androidInterface") as FormFragment.JsInterface).formCompleted()
        shadowOf(activity.mainLooper).idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.NEGATIVE).performClick()
        shadowOf(activity.mainLooper).idle()
        // After the dialog closes, a new FormFragment instance holds the container, and the check
        // below shows it loads the first tab's contact form.
        assertNotSame(prayer, form())
        assertTrue(loadedUrl(form().requireView().findViewById(R.id.formWebview)).contains("formId=contact-form&"))
    }
}
