package com.norrevex.genesisapp.profile

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.storeOrgConfig
import mb.android.kits.sccrm.session.entities.Settings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
class ProfileActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer.ensureStarted()

    class LoginUpdates {
        var count = 0

        @Subscribe
        fun onUpdate(update: Events.LoginStateUpdate) {
            count++
        }
    }

    @Before
    fun storeConfig() = storeOrgConfig("demo")

    private fun profileOf(sessionId: String, uid: Int): ProfileActivity {
        Settings().apply { sessionID = sessionId; currentUserUID = uid }.save(app)
        return Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
    }

    private fun ProfileActivity.headerName(): String {
        val header = findViewById<TextView>(R.id.headerName)
        idleUntil { header.text.isNotEmpty() }
        return header.text.toString()
    }

    @Test
    fun headerShowsThePreferredNameBeforeTheFirstNameOrTheFullName() {
        assertEquals("Annie Anna", profileOf("crm-session-anna", 7).headerName())
        assertEquals("Annie", Settings.load(app).preferredName)
        assertEquals("Ben Jones", profileOf("crm-session-ben", 8).headerName())
    }

    @Test
    fun confirmedDeletionSendsTheRequestOpensTheProcessingScreenAndLogsOut() {
        val profile = profileOf("crm-session-carl", 9)
        profile.headerName()
        shadowOf(profile).clickMenuItem(212)
        val request = shadowOf(profile).nextStartedActivityForResult
        assertEquals(DeleteAccountActivity::class.java.name, request.intent.component?.className)

        val delete = Robolectric.buildActivity(DeleteAccountActivity::class.java, request.intent).setup().get()
        delete.findViewById<View>(R.id.deleteAccountConfirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(delete).resultCode)
        assertEquals(DeleteAccountProcessingActivity::class.java.name, shadowOf(delete).nextStartedActivity.component?.className)
        idleUntil { server.deleteRequests.any { it.contains("\"SCCRMUid\":\"9\"") } }
        val sent = server.deleteRequests.last()
        assertTrue(sent.contains("\"OrganizationId\":\"demo\""))
        assertFalse(sent.contains("ETPersonId"))

        shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(profile.isFinishing)
        assertFalse(Settings.load(app).isLoggedIn)
    }

    @Test
    fun cancelReturnsCanceled() {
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
            assertEquals(profile.logoutResultCode, shadowOf(profile).resultCode)
            assertEquals(1, updates.count)
            assertFalse(Settings.load(app).isLoggedIn)
        } finally {
            EventBus.getDefault().unregister(updates)
        }
    }
}
