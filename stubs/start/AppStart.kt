// Stand-in for the Android host: starts the stub server, starts the app's launcher activity under
// Robolectric, loads the organisation given as -Dorg=<id> if any, taps the menu item titled
// -Dmenu=<title> if any, runs the main looper and writes what the screen shows to
// target/screen.png. -Dmessage=<subject> first hands the app a pushed message, as the device's
// push service would. Run: mvn -B test -Dtest=AppStart [-Dorg=demo] [-Dmenu=Events] [-Dmessage=Hello]
package stubs.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.demo.activities.ProjectsActivity
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.messages.MessageHandler
import com.norrevex.genesisapp.navigation.tabs.TabbedNavigationActivity
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        StubServer.ensureStarted()
        System.getProperty("message")?.takeIf { it.isNotEmpty() }?.let { subject ->
            val now = KitUtils.getGMTDate(System.currentTimeMillis())
            MessageHandler.onMessageReceived(mapOf("id" to now, "subject" to subject, "body" to subject, "scheduledTime" to now))
        }
        var activity: Activity = Robolectric.buildActivity(ProjectsActivity::class.java).setup().get()
        System.getProperty("org")?.takeIf { it.isNotEmpty() }?.let { org ->
            activity.findViewById<EditText>(R.id.orgIdInput).setText(org)
            activity.findViewById<Button>(R.id.loadButton).performClick()
            val deadline = System.currentTimeMillis() + 10_000
            while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline &&
                activity.findViewById<Button>(R.id.loadButton)?.isEnabled == false) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            }
        }
        activity = follow(activity)
        val menu = System.getProperty("menu").orEmpty()
        (activity as? TabbedNavigationActivity)?.let { navigation ->
            navigation.menuItems.indexOfFirst { it.title == menu }.takeIf { it >= 0 }?.let { navigation.onItemClickedOnMore(it) }
        }
        activity = follow(activity)
        // Gives the calls the screen makes time to answer; the looper's clock moves on with the
        // waiting, so messages posted with a delay (Picasso's images) are run too.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        writeScreen(activity, File("target/screen.png"))
    }

    /**
     * Follows the screens the app starts, as the host would.
     */
    private fun follow(start: Activity): Activity {
        var activity = start
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: return activity
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                .setup().get()
        }
    }

    private fun writeScreen(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${activity.javaClass.simpleName} written to ${file.absolutePath}")
    }
}
