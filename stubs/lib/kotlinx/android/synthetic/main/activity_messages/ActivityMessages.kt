// Stand-in for the kotlin-android-extensions synthetic properties of activity_messages, a compiler
// plugin Kotlin 2 can't run: each view looked up by its id.
package kotlinx.android.synthetic.main.activity_messages

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.norrevex.genesisapp.R

val Activity.viewpager_main: ViewPager get() = findViewById(R.id.viewpager_main)
val Activity.tabs_main: TabLayout get() = findViewById(R.id.tabs_main)
val Activity.swiperefresh: SwipeRefreshLayout get() = findViewById(R.id.swiperefresh)
val Activity.backButton: View get() = findViewById(R.id.backButton)
val Activity.closeIcon: ImageView get() = findViewById(R.id.closeIcon)
val Activity.screen_title: TextView get() = findViewById(R.id.screen_title)
val Activity.header: View get() = findViewById(R.id.header)
