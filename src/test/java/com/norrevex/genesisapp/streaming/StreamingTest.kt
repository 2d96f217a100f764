/*
 * Drives live streaming under Robolectric against StubServer. The navigation loads the demo
 * organisation's flags, StreamingHandler polls the church's live status, and StreamingService
 * starts and stops from that status and from the player bar's buttons. ensureStarted keeps one
 * server per process, so a live state switched here outlives the test unless it is reset. Answers
 * arrive on other threads, so the tests idle the main looper until a condition holds and use
 * idleFor to move its clock past delays.
 */
package com.norrevex.genesisapp.streaming

import android.app.NotificationManager
import android.content.Context
import android.widget.ImageButton
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.navigation.tabs.TabbedNavigationActivity
import com.norrevex.genesisapp.storeOrgConfig
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedMessageQueue
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class StreamingTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Counts the StreamStatusUpdate events that EventBus delivers while an instance is registered,
     * so a test can tell that an unchanged status posted nothing.
     */
    class Updates {
        var count = 0

        @Subscribe
        fun onUpdate(update: Events.StreamStatusUpdate) {
            count++
        }
    }

    @Before
    fun startServer() {
        StubServer.ensureStarted()
        storeOrgConfig("demo")
        StreamingService.StopStreamService(app, true)
    }

    /** The demo church is offline at the start of each test, here and in other test classes. */
    @After
    fun stopPolling() {
        StreamingHandler.getInstance().stop()
        switchLive(false)
    }

    private fun switchLive(live: Boolean) {
        // Port 8480 is StubServer.PORT. The server parses the body live=true or live=false like a
        // query, and the value overrides the church's state in streaming.json until the next
        // switch.
        val connection = URL("http://127.0.0.1:8480/streaming/status/demo").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("live=$live".toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    /** Gives calls on other threads time to answer. */
    private fun settle() = repeat(25) {
        shadowOf(app.mainLooper).idle()
        Thread.sleep(20)
    }

    /** The navigation, which asks for the flags of the demo organisation, and so starts polling. */
    private fun navigation(): TabbedNavigationActivity {
        val activity = Robolectric.buildActivity(TabbedNavigationActivity::class.java).setup().get()
        idleUntil { Stream.enabled }
        return activity
    }

    @Test
    fun flagsOnStartPollingAndFlagsOffStopIt() {
        Stream.enabled = false
        switchLive(true)
        navigation()
        assertEquals("demo", Stream.churchId)
        assertEquals("7", Stream.liveStreamAccountId)
        idleUntil { Stream.isLive }
        assertTrue(Stream.liveAndEnabled)

        // Rechecking the flags for church empty expects them off, which must clear Stream.enabled
        // and stop the polling.
        Stream.churchId = "empty"
        StreamingHandler.getInstance().checkFeatureFlags()
        idleUntil { !Stream.enabled }
        assertFalse(Stream.liveAndEnabled)
        // a poll a minute later would find the church "empty" offline
        shadowOf(app.mainLooper).idleFor(61, TimeUnit.SECONDS)
        settle()
        // Stream.isLive keeps what the last poll set, so staying true after 61 virtual seconds
        // means polling stopped.
        assertTrue(Stream.isLive)
    }

    @Test
    fun withoutAChurchIdOneRunStaysPending() {
        Stream.enabled = true
        Stream.churchId = null
        shadowOf(app.mainLooper).idle()
        // The cast holds only when Robolectric runs the main looper in paused mode.
        val queue = shadowOf(app.mainLooper.queue) as ShadowPausedMessageQueue
        StreamingHandler.getInstance().start(true)
        val pending = queue.internalGetSize()
        // Three virtual minutes pass with no church id; an unchanged queue size means no further
        // runs piled up meanwhile.
        shadowOf(app.mainLooper).idleFor(3, TimeUnit.MINUTES)
        assertEquals(pending, queue.internalGetSize())
    }

    @Test
    fun aStatusChangePostsOneUpdateAndAnOfflineStreamStopsTheService() {
        val activity = navigation()
        val updates = Updates()
        EventBus.getDefault().register(updates)
        try {
            switchLive(true)
            StreamingHandler.getInstance().start(true)
            idleUntil { updates.count == 1 }
            // A second poll with the same live state must not post again; settle gives it time to
            // answer before the count is checked.
            StreamingHandler.getInstance().start(true)
            settle()
            assertEquals(1, updates.count)

            StreamingService.StartSteamService(activity)
            // A start within the last second is still pending, as stopCancelsAPendingStart shows,
            // so the clock moves on a second before the started service is checked.
            shadowOf(activity.mainLooper).idleFor(1, TimeUnit.SECONDS)
            assertNotNull(shadowOf(app).nextStartedService)
            switchLive(false)
            StreamingHandler.getInstance().start(true)
            idleUntil { !Stream.isLive }
            // The offline answer changes the status again, which gives the second update, and it
            // also stops the running service.
            assertEquals(2, updates.count)
            assertEquals(StreamingService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        } finally {
            // EventBus.getDefault() is shared by the whole process, so the counter is unregistered
            // even when an assertion fails.
            EventBus.getDefault().unregister(updates)
        }
    }

    @Test
    fun startTwiceWithinASecondStartsOnceAndShowsTheBarWhoseButtonsPausePlayAndClose() {
        // an offline answer to the navigation's poll would stop the stream and dismiss the bar
        switchLive(true)
        val activity = navigation()
        idleUntil { Stream.isLive }
        StreamingService.StartSteamService(activity)
        StreamingService.StartSteamService(activity)
        shadowOf(activity.mainLooper).idleFor(1, TimeUnit.SECONDS)
        assertEquals(StreamingService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        // nextStartedService removes the intent it returns, so null on the second read proves that
        // two calls within one second started the service once.
        assertNull(shadowOf(app).nextStartedService)

        // Creating the service runs its onCreate, which is expected to post the notification under
        // STREAMING_NOTIFICATION_ID and set Stream.started.
        Robolectric.buildService(StreamingService::class.java).create()
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(shadowOf(notifications).getNotification(StreamingService.STREAMING_NOTIFICATION_ID))
        assertTrue(Stream.started)

        val pause = activity.findViewById<ImageButton>(R.id.pause)
        pause.performClick()
        assertTrue(Stream.paused)
        pause.performClick()
        assertFalse(Stream.paused)
        activity.findViewById<ImageButton>(R.id.close_button).performClick()
        assertNull(activity.findViewById(R.id.pause))
        assertFalse(Stream.started)
        assertEquals(StreamingService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }

    @Test
    fun stopCancelsAPendingStart() {
        val activity = navigation()
        StreamingService.StartSteamService(activity)
        StreamingService.StopStreamService(activity, true)
        shadowOf(activity.mainLooper).idleFor(1, TimeUnit.SECONDS)
        assertNull(shadowOf(app).nextStartedService)
        assertNull(activity.findViewById(R.id.pause))
    }
}
