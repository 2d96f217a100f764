/*
 * Tests the sermons screens under Robolectric against StubServer: the media list order and the tap
 * into details, how Play sends a media item to a player screen by type and URL, the audio player's
 * play/pause toggle, MediaItem's relative date text, and VideoPlayerType's URL classification.
 * details builds SermonDetailsActivity with the item as an extra, and played uses it to press Play
 * on a minimal item and return the intent that was started.
 */
package com.norrevex.genesisapp.sermons

import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.KitUtils.VideoPlayerType
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.media.PlayerActivity
import com.norrevex.genesisapp.models.MediaItem
import com.norrevex.genesisapp.shared.PlayVideoActivity
import com.norrevex.genesisapp.storeOrgConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SermonsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        StubServer.ensureStarted()
        storeOrgConfig("demo")
    }

    /**
     * Passes the MediaItem under Constants.argTappedItem, the same key the list uses when it opens
     * the details.
     */
    private fun details(item: MediaItem) = Robolectric.buildActivity(
        SermonDetailsActivity::class.java, Intent(app, SermonDetailsActivity::class.java).putExtra(Constants.argTappedItem, item)
    ).setup().get()

    /** The screen that play starts for an item of the type at url. */
    private fun played(mediaType: String, url: String): Intent {
        // Only title, url and mediaType are set, so the routing depends only on these fields.
        val activity = details(MediaItem(title = "T", url = url, mediaType = mediaType))
        activity.findViewById<Button>(R.id.sermonPlay).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun listShowsTheProjectsMediaNewestFirstAndATapOpensTheDetails() {
        val intent = Intent(app, SermonsListActivity::class.java).putExtra("pageId", "watch")
        val activity = Robolectric.buildActivity(SermonsListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.sermonsList)
        // The adapter fills asynchronously; the layout below then gives every row a holder.
        idleUntil { list.adapter!!.itemCount > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // The media appear newest first.
        assertEquals(listOf("The good shepherd", "Advent, week one", "Hope for the weary", "Christmas Eve service"),
            (0 until list.adapter!!.itemCount).map {
                list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.sermonTitle).text.toString()
            })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SermonDetailsActivity::class.java.name, started.component?.className)
        // The item is passed as a Serializable extra.
        val item = started.getSerializableExtra(Constants.argTappedItem) as MediaItem
        assertEquals("The good shepherd", item.title)

        val details = details(item)
        assertEquals("The good shepherd", details.findViewById<TextView>(R.id.sermonTitle).text.toString())
        // The details date uses the same getSinceDateString text as the item, so this check holds
        // on any day.
        assertEquals(item.getSinceDateString(), details.findViewById<TextView>(R.id.sermonDate).text.toString())
    }

    @Test
    fun playRoutesByContentType() {
        val video = played("video", "http://host/v.mp4")
        assertEquals(PlayVideoActivity::class.java.name, video.component?.className)
        assertEquals("http://host/v.mp4", video.getStringExtra(Constants.argMediaItemURL))
        // An empty media type is routed the same way as video.
        assertEquals(PlayVideoActivity::class.java.name, played("", "http://host/v.mp4").component?.className)
        assertEquals(PlayerActivity::class.java.name, played("audio", "http://host/a.mp3").component?.className)
        // A Vimeo link goes to WebViewVideoActivity, while any other html URL opens in-app in
        // PlayVideoActivity, with the title passed along.
        assertEquals(WebViewVideoActivity::class.java.name, played("html", "https://vimeo.com/42").component?.className)
        val inApp = played("html", "https://host/page")
        assertEquals(PlayVideoActivity::class.java.name, inApp.component?.className)
        assertEquals("T", inApp.getStringExtra(Constants.argTitle))

        // Without the YouTube app installed, a youtu.be short link is expanded to a watch URL in
        // the started intent's data.
        assertEquals("https://www.youtube.com/watch?v=abc", played("html", "https://youtu.be/abc").dataString)
        // Once the package manager knows the YouTube package, the same link goes to
        // YoutubePlayerActivity with only the video id.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.youtube" })
        val youtube = played("html", "https://youtu.be/abc")
        assertEquals(YoutubePlayerActivity::class.java.name, youtube.component?.className)
        assertEquals("abc", youtube.getStringExtra(Constants.youtubeUrlComponentParam))
    }

    @Test
    fun playerPausesAndPlaysAgain() {
        val intent = PlayerActivity.getStartIntent(app, MediaItem(title = "Hope", url = "http://127.0.0.1:8480/files/hope.mp3"))
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        val button = activity.findViewById<Button>(R.id.playerPlayPause)
        // The player starts playing on its own, so the button first reads Pause, and each click
        // flips the label.
        assertEquals("Pause", button.text.toString())
        button.performClick()
        assertEquals("Play", button.text.toString())
        button.performClick()
        assertEquals("Pause", button.text.toString())
    }

    @Test
    fun sinceDateString() {
        // Builds a yyyy-MM-dd date the given number of days before now in the US locale, so the
        // expected text is relative to the real clock.
        fun daysAgo(days: Int) = MediaItem(dateString = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -days) }.time)).getSinceDateString()
        assertEquals("Today", daysAgo(0))
        assertEquals("Yesterday", daysAgo(1))
        // Six days back still gives a relative count, while an older date is shown as month, day
        // and year.
        assertEquals("6 days ago", daysAgo(6))
        assertEquals("Nov 29, 2016", MediaItem(dateString = "2016-11-29").getSinceDateString())
        // A string that does not parse as a date is returned unchanged.
        assertEquals("soon", MediaItem(dateString = "soon").getSinceDateString())
    }

    @Test
    fun videoPlayerTypeFromUrl() {
        assertEquals(VideoPlayerType.Youtube, VideoPlayerType.fromUrl("https://www.youtube.com/watch?v=abc"))
        assertEquals(VideoPlayerType.Youtube, VideoPlayerType.fromUrl("https://youtu.be/abc"))
        assertEquals(VideoPlayerType.Vimeo, VideoPlayerType.fromUrl("https://player.vimeo.com/video/42"))
        // A host that only contains "youtube" inside another name counts as InApp, and so does a
        // null URL.
        assertEquals(VideoPlayerType.InApp, VideoPlayerType.fromUrl("https://notyoutube.example/abc"))
        assertEquals(VideoPlayerType.InApp, VideoPlayerType.fromUrl(null))
        // videoPlayerType is null for a video item, even when its URL is a YouTube link.
        assertNull(MediaItem(mediaType = "video", url = "https://youtu.be/abc").videoPlayerType)
    }
}
