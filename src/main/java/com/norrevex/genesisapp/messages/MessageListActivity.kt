/*
 * Shows the messages screen: a tab strip over a pager fed by MessagesPagerAdapter, coloured from
 * Config.appearance, with a pull-to-refresh that only spins for two seconds. When it is started
 * with a message id extra and the shared BACK_PRESSED flag is false, it passes the id and the
 * notification flag on to MessageDetailActivity and removes them from its own intent, so the list
 * acts as a pass-through screen. beingUsedAsAPassThroughScreen then stops the page-view analytics
 * on the next onResume. Every touch is also fed to a GestureDetector, and a long press opens
 * ExitActivity.
 */
package com.norrevex.genesisapp.messages

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.demo.activities.ExitActivity
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.helpers.NavigationUtil
import com.norrevex.genesisapp.messages.MessageDetailActivity.Companion.MESSAGE_FROM_OUT_OF_APP_NOTIFICATION
import com.norrevex.genesisapp.messages.MessageDetailActivity.Companion.MESSAGE_ID_ARG
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.models.currentMenuId
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.shared.TabbedFormsActivity

import kotlinx.android.synthetic.main.activity_messages.*

class MessageListActivity : TabbedFormsActivity(),
    GestureDetector.OnGestureListener {

    // Set in onCreate when the launch is handed on to the detail screen. onResume reads it and
    // then clears it, so a handed-on launch logs no page view.
    var beingUsedAsAPassThroughScreen = false

    // Screen name that logAnalyticsForScreen passes to trackScreenView.
    var SCREEN_NAME = "Messages"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messages)

        var sectionsPagerAdapter = MessagesPagerAdapter(supportFragmentManager)

        var viewPager: ViewPager = findViewById(R.id.viewpager_main)
        viewPager.setAdapter(sectionsPagerAdapter)

        var tabs: TabLayout = findViewById(R.id.tabs_main)
        // Tab titles come from the pager adapter, but setUnreadTitle later overwrites the text of
        // the first tab.
        tabs.setupWithViewPager(viewpager_main)

        styleMessages()

        setupSwipeRefresh()

        // Must run before any touch arrives, because dispatchTouchEvent uses the lateinit
        // mDetector and would throw if it were still unset.
        demoAppSetup()

        if (intent != null) {

            // Hands on only when an id is present and BACK_PRESSED is false. For example, a launch
            // with id "42" and the flag false opens the detail screen for "42". Any other case
            // resets both flags.
            if (intent.hasExtra(MESSAGE_ID_ARG) && !BACK_PRESSED) {

                beingUsedAsAPassThroughScreen = true

                val destinationIntent = Intent(this, MessageDetailActivity::class.java)

                destinationIntent.run {
                    putExtra(
                        MESSAGE_FROM_OUT_OF_APP_NOTIFICATION,
                        intent.getBooleanExtra(MESSAGE_FROM_OUT_OF_APP_NOTIFICATION, false)
                    )
                    putExtra(MESSAGE_ID_ARG, intent.getStringExtra(MESSAGE_ID_ARG))
                }

                // Removing the extras means a later read of this same intent finds no id, so it
                // will not hand on a second time.
                intent.removeExtra(MESSAGE_ID_ARG)

                intent.removeExtra(MESSAGE_FROM_OUT_OF_APP_NOTIFICATION)

                startActivity(destinationIntent)

            } else {

                // Clearing the shared flag here means it blocks handing on for only one onCreate.
                BACK_PRESSED = false

                beingUsedAsAPassThroughScreen = false

            }

        }
    }

    private lateinit var mHandler: Handler
    private lateinit var mRunnable: Runnable

    private fun setupSwipeRefresh() {

        // The no-argument Handler binds to the calling thread's looper, which here is the main
        // thread that runs onCreate.
        mHandler = Handler()

        swiperefresh.setOnRefreshListener {

            // No data is reloaded; the spinner is just hidden 2000 ms after the pull. Each pull
            // replaces mRunnable, but runnables posted earlier still run.
            mRunnable = Runnable {

                swiperefresh.isRefreshing = false

            }

            mHandler.postDelayed(mRunnable, 2000)
        }
    }

    // This screen takes no action on notification events.
    override fun onNotificationReceived(notificationReceived: Events.NotificationReceived) {

    }

    internal fun demoAppSetup() {
        mDetector = GestureDetector(this, this)
    }

    override fun onStart() {
        super.onStart()
        // When currentMenuId is empty, it opens the starting menu and leaves this activity on the
        // stack; otherwise it simply finishes.
        backButton.setOnClickListener {
            if (currentMenuId.isEmpty()) {
                val startingMenuIntent = NavigationUtil.getStartingMenuIntent(this)
                startActivity(startingMenuIntent)
            } else {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!beingUsedAsAPassThroughScreen)
        // if not being used as a pass through screen (which is used to navigate to a messages detail screen)
        {
            logAnalyticsForScreen()
        }
        // Cleared after every resume, so only the first resume after handing on skips analytics.
        beingUsedAsAPassThroughScreen = false
    }

    private fun logAnalyticsForScreen() {
        // Analytics failures are logged rather than thrown, so they cannot break onResume.
        try {
            AnalyticsEvent.logPageView(MbaTypes.EventNames.MESSAGES)
            trackScreenView(SCREEN_NAME)
        } catch (exception: Exception) {
            Logging.logException(exception)
        }
    }

    private fun styleMessages() {

        screen_title.setTextColor(Config.appearance.primaryTextColor)

        closeIcon.setColorFilter(Config.appearance.tintColor, PorterDuff.Mode.SRC_IN)

        header.setBackgroundColor(Config.appearance.toolbarBackgroundColor)

        tabs_main.setBackgroundColor(Config.appearance.toolbarBackgroundColor)

        tabs_main.setSelectedTabIndicatorColor(Config.appearance.actionColor)

        tabs_main.setTabTextColors(
            Config.appearance.primaryTextColorMDSecondaryText,
            Config.appearance.primaryTextColor
        )

    }

    // Renames tab 0. For example, 3 gives "Unread (3)", while 0 or a negative count gives
    // "Unread". A missing tab is skipped through the safe call.
    fun setUnreadTitle(numberOfUnread: Int) {

        if (numberOfUnread > 0) {

            var tab: TabLayout.Tab? = tabs_main.getTabAt(0)

            tab?.text = "Unread (${numberOfUnread})"

        } else {

            var tab: TabLayout.Tab? = tabs_main.getTabAt(0)

            tab?.text = "Unread"

        }
    }

    private lateinit var mDetector: GestureDetector

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        // The detector sees every event first. Its result is ignored, so normal dispatch to child
        // views, such as the pager and swipe refresh, still happens.
        mDetector.onTouchEvent(event)

        return super.dispatchTouchEvent(event)
    }

    override fun onShowPress(event: MotionEvent) {

    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {

        return false
    }

    override fun onDown(event: MotionEvent): Boolean {

        return false
    }

    override fun onFling(
        event1: MotionEvent?,
        event2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {

        return false
    }

    override fun onScroll(
        event1: MotionEvent?,
        event2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {

        return false
    }

    // A long press anywhere opens ExitActivity; the other gesture callbacks do nothing and return
    // false.
    override fun onLongPress(event: MotionEvent) {

        exitDialog()

    }

    private fun exitDialog() {

        val intent = Intent(this, ExitActivity::class.java)

        startActivity(intent)
    }

    companion object {

        /**
         * Shared by every instance in the process; only onCreate reads it here, and it clears it
         * when no forwarding takes place.
         */
        var BACK_PRESSED = false
    }

}
