/*
 * Robolectric tests of the screen where an organisation id is entered, run against the local
 * StubServer that serves configs from its data folder. The load helper types an id, presses load
 * and waits until the attempt settles. Success must store the config and a download time, finish
 * the screen and start the tabbed menu. An empty or unknown id must stay with a message and save
 * nothing. Other tests cover an unreadable stored config and the exit screen's two choices.
 */
package com.norrevex.genesisapp.demo.activities

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.models.hasSavedProjectConfig
import com.norrevex.genesisapp.navigation.tabs.TabbedNavigationActivity
import com.norrevex.genesisapp.storeOrgConfig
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
class ProjectsActivityTest {

    @Before
    fun startServer() {
        // ensureStarted keeps one server per process, so calling it before every test starts it
        // only the first time.
        StubServer.ensureStarted()
    }

    private fun load(orgId: String): ProjectsActivity {
        val activity = Robolectric.buildActivity(ProjectsActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.orgIdInput).setText(orgId)
        val button = activity.findViewById<Button>(R.id.loadButton)
        button.performClick()
        // Waits for either outcome: a re-enabled button marks an attempt that stayed on this
        // screen, and a queued start marks one that moved on. Peeking leaves the queued start in
        // place for the tests to read.
        idleUntil { button.isEnabled || shadowOf(activity).peekNextStartedActivity() != null }
        return activity
    }

    private fun ProjectsActivity.message() = findViewById<TextView>(R.id.messageText).text.toString()

    @Test
    fun loadingAnOrganisationStoresItsConfigAndOpensTheMenu() {
        val activity = load("demo")

        // nextStartedActivity takes the entry off the queue, unlike the peek in load.
        assertEquals(TabbedNavigationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        assertTrue(hasSavedProjectConfig())
        assertEquals("Grace Community Church", Config.projectConfig.settings.app.organizationName)
        val prefs = activity.getSharedPreferences(Constants.userPrefsId, Context.MODE_PRIVATE)
        // Zero is the default for a missing value, so a positive time shows the download time was
        // written.
        assertTrue(prefs.getLong(Constants.configDownloadTimeParam, 0) > 0)

        // with a stored config the launcher goes straight on
        val again = Robolectric.buildActivity(ProjectsActivity::class.java).setup().get()
        // No id is entered here: the config stored above is enough for the screen to forward
        // straight away.
        assertEquals(TabbedNavigationActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }

    @Test
    fun emptyOrUnknownIdStaysWithAMessage() {
        val empty = load("")
        assertEquals(empty.getString(R.string.enter_organization_id), empty.message())
        assertNull(shadowOf(empty).nextStartedActivity)

        val unknown = load("nobody")
        assertEquals(unknown.getString(R.string.unknown_organization, "nobody"), unknown.message())
        assertNull(shadowOf(unknown).nextStartedActivity)
        assertFalse(hasSavedProjectConfig())
    }

    @Test
    fun aStoredConfigThatCannotBeReadFallsBackAndResetsToTheProjectsScreen() {
        val app = RuntimeEnvironment.getApplication()
        // A lone brace is malformed JSON, so reading this stored config must fail.
        app.getSharedPreferences("com.norrevex.ministryone_preview.projectconfig", Context.MODE_PRIVATE).edit()
            .putString("RAW_CONFIG", "{").commit()
        Config.loadProjectConfig()
        assertEquals("", Config.projectConfig.settings.app.organizationName)
        // The fallback start is queued on the application, since no activity is running.
        assertEquals(ProjectsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun exitClearsTheConfigAndGoesBackToTheProjectsScreen() {
        storeOrgConfig("demo")
        val no = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
        // Choosing no finishes the screen but keeps the stored config.
        no.findViewById<Button>(R.id.exitNo).performClick()
        assertTrue(no.isFinishing)
        assertTrue(hasSavedProjectConfig())

        val yes = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
        yes.findViewById<Button>(R.id.exitYes).performClick()
        assertFalse(hasSavedProjectConfig())
        // The start is read from the application, not from the exit activity.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ProjectsActivity::class.java.name, started.component?.className)
    }
}
