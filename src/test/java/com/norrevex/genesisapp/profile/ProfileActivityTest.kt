/*
 * Tests ProfileActivity and the account deletion screens under Robolectric against StubServer: the
 * header name taken from the session, sign-in started from the profile, confirmed and cancelled
 * deletion, and logout. profileOf saves a Settings record with a session id and a user id before
 * building the activity, so the screen loads that user; headerName waits for the name, which
 * arrives asynchronously. Robolectric only records started intents, so the sign-in test builds
 * each next activity from them by hand and passes results back with receiveResult. LoginUpdates is
 * registered on the default EventBus only for the logout test and is unregistered in finally.
 */
package com.norrevex.genesisapp.profile

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.navigation.tabs.TabbedNavigationActivity
import com.norrevex.genesisapp.sccrm.signin.SignInActivity
import com.norrevex.genesisapp.sccrm.signin.ValidationCodeQuestionActivity
import com.norrevex.genesisapp.services.UserSession
import com.norrevex.genesisapp.storeOrgConfig
import mb.android.kits.sccrm.session.entities.Settings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class ProfileActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Starting the server here gives every test its sentCodes and deleteRequests, which show what
     * the app sent.
     */
    private val server = StubServer.ensureStarted()

    /**
     * Counts the LoginStateUpdate events posted on the default EventBus while it is registered.
     */
    class LoginUpdates {
        var count = 0

        @Subscribe
        fun onUpdate(update: Events.LoginStateUpdate) {
            count++
        }
    }

    @Before
    fun storeConfig() = storeOrgConfig("demo")

    /**
     * Settings must be saved before the activity is built, because the activity reads them while
     * it starts.
     */
    private fun profileOf(sessionId: String, uid: Int): ProfileActivity {
        Settings().apply { sessionID = sessionId; currentUserUID = uid }.save(app)
        return Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
    }

    private fun ProfileActivity.headerName(): String {
        val header = findViewById<TextView>(R.id.headerName)
        // The header starts empty, so this waits until the loaded name appears.
        idleUntil { header.text.isNotEmpty() }
        return header.text.toString()
    }

    @Test
    fun headerShowsThePreferredNameBeforeTheFirstNameOrTheFullName() {
        // User 7 has a preferred name, which leads the header, and loading the profile also stores
        // that name in Settings. User 8 has none, so the header shows the full name.
        assertEquals("Annie Anna", profileOf("crm-session-anna", 7).headerName())
        assertEquals("Annie", Settings.load(app).preferredName)
        assertEquals("Ben Jones", profileOf("crm-session-ben", 8).headerName())
    }

    @Test
    fun signingInFromProfileOpensOneSignInReturnsToProfileWithTheNameAndRebuildsTheMenu() {
        val navigation = Robolectric.buildActivity(TabbedNavigationActivity::class.java).setup().get()
        // Before sign-in, the navigation menu has no Groups entry.
        assertFalse(navigation.menuItems.any { it.title == "Groups" })
        navigation.onItemClickedOnMore(navigation.menuItems.indexOfFirst { it.title == "Profile" })
        // Builds ProfileActivity from the intent the navigation activity started.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(navigation).nextStartedActivity).setup()

        // Opening the profile while signed out starts SignInActivity.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, shadowOf(profile.get()).nextStartedActivity).setup().get()
        signIn.findViewById<EditText>(R.id.emailInput).setText("anna@example.org")
        signIn.findViewById<Button>(R.id.nextBtn).performClick()
        idleUntil { shadowOf(signIn).peekNextStartedActivity() != null }
        val codeRequest = shadowOf(signIn).nextStartedActivity
        val code = Robolectric.buildActivity(ValidationCodeQuestionActivity::class.java, codeRequest).setup().get()
        // sentCodes is keyed by user id, and 7 is the user this email resolves to.
        code.findViewById<EditText>(R.id.codeInput).setText(server.sentCodes[7])
        code.findViewById<Button>(R.id.submitCode).performClick()
        idleUntil { code.isFinishing }
        // Passes the code screen's result back to the sign-in screen, which then finishes.
        shadowOf(signIn).receiveResult(codeRequest, shadowOf(code).resultCode, null)
        assertTrue(signIn.isFinishing)

        // Calling restart before start runs onRestart, as when returning from sign-in. The header
        // then shows the signed-in name, and no second sign-in screen is started.
        profile.pause().stop().restart().start().resume()
        assertEquals("Anna Smith", profile.get().findViewById<TextView>(R.id.headerName).text.toString())
        assertNull(shadowOf(profile.get()).nextStartedActivity)
        assertTrue(Settings.load(app).isLoggedIn)
        // The existing navigation activity rebuilt its menu after the login change without being
        // recreated.
        assertTrue(navigation.menuItems.any { it.title == "Groups" })

        profile.get().findViewById<View>(R.id.profileLogout).performClick()
        // Logging out removes the Groups entry again.
        assertFalse(navigation.menuItems.any { it.title == "Groups" })
    }

    @Test
    fun confirmedDeletionSendsTheRequestOpensTheProcessingScreenAndLogsOut() {
        // The UserSession login session id is stored apart from the Settings session, and the
        // delete request must carry the UserSession id.
        UserSession().apply { sessionId = "login-session-carl" }.save(app)
        val profile = profileOf("crm-session-carl", 9)
        profile.headerName()
        // Clicking this options menu item by id must start DeleteAccountActivity for a result.
        shadowOf(profile).clickMenuItem(212)
        val request = shadowOf(profile).nextStartedActivityForResult
        assertEquals(DeleteAccountActivity::class.java.name, request.intent.component?.className)

        val delete = Robolectric.buildActivity(DeleteAccountActivity::class.java, request.intent).setup().get()
        delete.findViewById<View>(R.id.deleteAccountConfirm).performClick()
        // Confirming sets RESULT_OK and starts the processing screen right away, while the request
        // itself is sent asynchronously.
        assertEquals(Activity.RESULT_OK, shadowOf(delete).resultCode)
        assertEquals(DeleteAccountProcessingActivity::class.java.name, shadowOf(delete).nextStartedActivity.component?.className)
        // Waits for a delete request that carries this user's uid as a JSON string field.
        idleUntil { server.deleteRequests.any { it.contains("\"SCCRMUid\":\"9\"") } }
        val sent = server.deleteRequests.last()
        assertTrue(sent.contains("\"OrganizationId\":\"demo\""))
        assertTrue(sent.contains("\"ETSessionId\":\"login-session-carl\""))
        assertFalse(sent.contains("ETPersonId"))

        // Passing RESULT_OK back to the profile finishes it and clears the login.
        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(profile.isFinishing)
        assertFalse(Settings.load(app).isLoggedIn)
    }

    @Test
    fun cancelReturnsCanceled() {
        // Built with no extras, because cancelling needs none.
        val delete = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        delete.findViewById<View>(R.id.deleteAccountCancel).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(delete).resultCode)
        assertTrue(delete.isFinishing)
    }

    @Test
    fun logoutSetsTheLogoutResultAndPostsALoginStateUpdate() {
        val profile = profileOf("crm-session-anna", 7)
        profile.headerName()
        val updates = LoginUpdates()
        EventBus.getDefault().register(updates)
        try {
            profile.findViewById<View>(R.id.profileLogout).performClick()
            // The result is the activity's own logoutResultCode, and exactly one login-state event
            // is posted for a single logout.
            assertEquals(profile.logoutResultCode, shadowOf(profile).resultCode)
            assertEquals(1, updates.count)
            assertFalse(Settings.load(app).isLoggedIn)
        } finally {
            EventBus.getDefault().unregister(updates)
        }
    }
}
