/*
 * Tests the SignInActivity flow against StubServer: the input check on the Next button, the route
 * for a known email through the code screen to a stored session, the route for an unknown email to
 * the full sign-up form, and how the white-label name is chosen. enter writes both fields on every
 * call, and next clicks Next, waits for the started intent and returns it, so the test can build
 * the following screen from it.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.storeOrgConfig
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.signin.entities.Organization
import mb.android.kits.sccrm.signin.entities.OtcContactType
import mb.android.kits.sccrm.utils.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer.ensureStarted()

    @Before
    fun storeConfig() = storeOrgConfig("demo")

    private fun signIn() = Robolectric.buildActivity(SignInActivity::class.java).setup().get()

    /**
     * Phone defaults to empty, so each call replaces the previous input completely.
     */
    private fun SignInActivity.enter(email: String, phone: String = "") {
        findViewById<EditText>(R.id.emailInput).setText(email)
        findViewById<EditText>(R.id.phoneInput).setText(phone)
    }

    /** The screen the sign-in opens after Next. */
    private fun SignInActivity.next(): Intent {
        findViewById<Button>(R.id.nextBtn).performClick()
        // Peeking leaves the intent queued; the nextStartedActivity call below then consumes it.
        idleUntil { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun nextIsEnabledOnlyForAValidEmailOrPhone() {
        val activity = signIn()
        val next = activity.findViewById<Button>(R.id.nextBtn)
        // An email with no domain keeps Next disabled, while a full address enables it.
        activity.enter("anna@")
        assertFalse(next.isEnabled)
        activity.enter("anna@example.org")
        assertTrue(next.isEnabled)
        // A short phone number fails and a formatted ten-digit number passes, so the punctuation
        // is accepted.
        activity.enter("", "555-01")
        assertFalse(next.isEnabled)
        activity.enter("", "(217) 555-0101")
        assertTrue(next.isEnabled)
    }

    @Test
    fun aKnownEmailAsksForTheCodeAndTheRightCodeStoresTheSession() {
        // The mixed-case email still resolves to user 7.
        val intent = signIn().apply { enter("Anna@example.org") }.next()
        assertEquals(ValidationCodeQuestionActivity::class.java.name, intent.component?.className)
        assertEquals(7, intent.getIntExtra("INTENT_USER_ID", 0))
        // The contact type sits inside a Bundle extra, under the same key as the Bundle itself.
        assertEquals(OtcContactType.Email, intent.getBundleExtra("INTENT_CONTACT_TYPE")!!.getParcelable<OtcContactType>("INTENT_CONTACT_TYPE"))

        val wrong = Robolectric.buildActivity(ValidationCodeQuestionActivity::class.java, intent).setup().get()
        // Uses "000000" unless that happens to be the code sent to user 7, in which case it uses
        // "000001", so the code is always wrong.
        wrong.findViewById<EditText>(R.id.codeInput).setText("000000".takeIf { it != server.sentCodes[7] } ?: "000001")
        wrong.findViewById<Button>(R.id.submitCode).performClick()
        idleUntil { shadowOf(wrong).peekNextStartedActivity() != null }
        // A wrong code starts SignInFailure, whose description names the organization, and the
        // user stays signed out.
        val failure = Robolectric.buildActivity(SignInFailure::class.java, shadowOf(wrong).nextStartedActivity).setup().get()
        assertTrue(failure.findViewById<TextView>(R.id.description).text.contains("Grace Community Church"))
        assertFalse(Settings.load(app).isLoggedIn)

        // A new code screen is built from the same intent, so the retry keeps the same user id and
        // contact type.
        val right = Robolectric.buildActivity(ValidationCodeQuestionActivity::class.java, intent).setup().get()
        right.findViewById<EditText>(R.id.codeInput).setText(server.sentCodes[7])
        right.findViewById<Button>(R.id.submitCode).performClick()
        idleUntil { right.isFinishing }
        assertTrue(Settings.load(app).isLoggedIn)
        assertEquals(7, Settings.load(app).currentUserUID)
    }

    @Test
    fun anUnknownEmailOpensTheFullFormWithTheInputsAndFinishes() {
        val activity = signIn().apply { enter("new@example.org") }
        val intent = activity.next()
        assertEquals(SignInFullFormActivity::class.java.name, intent.component?.className)
        // The sign-in screen finishes once it hands off to the full form.
        assertTrue(activity.isFinishing)
        val form = Robolectric.buildActivity(SignInFullFormActivity::class.java, intent).setup().get()
        assertEquals("new@example.org", form.findViewById<EditText>(R.id.fullFormEmail).text.toString())
        form.findViewById<EditText>(R.id.firstNameInput).setText("Nina")
        form.findViewById<Button>(R.id.sendRequest).performClick()
        // The sign-up request is sent asynchronously; matching on its email field picks out this
        // test's entry.
        idleUntil { server.signUpRequests.any { it["email"] == "new@example.org" } }
        assertEquals("Nina", server.signUpRequests.last()["firstName"])
    }

    @Test
    fun whiteLabelNameCases() {
        val prefs = SharedPreferencesUtil.getSharedPreferences()
        // With no organization stored, the default name is used. A stored white-label name
        // overrides it, and an empty one falls back to the default.
        assertEquals("SimpleChurchCRM", signIn().getWhiteLabelName())
        SharedPreferencesUtil.saveToSharedPreferences(prefs, Organization(Organization.WhiteLabel("Acme CRM")))
        assertEquals("Acme CRM", signIn().getWhiteLabelName())
        SharedPreferencesUtil.saveToSharedPreferences(prefs, Organization(Organization.WhiteLabel("")))
        assertEquals("SimpleChurchCRM", signIn().getWhiteLabelName())
        // Rewrites the stored config so the subdomain is empty and a reseller name is set. With
        // the empty white-label name still stored from the step above, the reseller name then
        // becomes the white-label name.
        storeOrgConfig("demo") { it.replace("\"sccrmSubDomain\": \"grace\"", "\"sccrmSubDomain\": \"\", \"resellerName\": \"Norrevex\"") }
        assertEquals("Norrevex", signIn().getWhiteLabelName())
    }
}
