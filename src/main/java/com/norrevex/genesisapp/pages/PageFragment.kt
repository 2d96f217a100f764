/*
 * Shows one configured page as a scrolling list. The page id passed in through newInstance's
 * arguments selects a Page from the project config, and that page's items fill a PageAdapter in
 * the RecyclerView. Pull-to-refresh rebuilds the adapter. While its view exists, the fragment
 * listens on EventBus for stream status changes and adds or removes the stream item. Each start
 * logs a page-view event unless the host activity has flagged a returning activity result.
 */
package com.norrevex.genesisapp.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.shared.GenesisBaseFragment
import com.norrevex.genesisapp.streaming.Stream
import com.norrevex.genesisapp.streaming.StreamingService
import kotlinx.coroutines.launch
import mb.android.kits.kmm.shared.config.getMenuItemByPageIdOrNull
import mb.android.kits.kmm.shared.config.pages.Page
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PageFragment : GenesisBaseFragment() {

    private var page: Page? = null

    private var recyclerView: RecyclerView? = null
    private var refreshView: SwipeRefreshLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refreshView = view.findViewById(R.id.pageRefreshLayout)
        recyclerView = view.findViewById(R.id.pageRecyclerView)

        // Any running stream service is stopped whenever this page's view is built.
        if (Stream.started) {
            StreamingService.StopStreamService(context, false)
        }

        // With no id argument the method returns here. page stays null, no adapter is built, and
        // no EventBus registration happens.
        val id = arguments?.get(ID_KEY) ?: return

        page = Config.projectConfig.pages.firstOrNull { it.id == id }
        // The refresh gesture is only enabled when a matching page exists and has refreshable
        // content.
        refreshView?.isEnabled = page != null && page!!.hasRefreshableContent()

        refreshView?.setOnRefreshListener { setupAdapter() }

        setupAdapter()
        // EventBus rejects a second registration of the same subscriber, so this check guards a
        // fragment whose view is created again.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStart() {
        super.onStart()
        logAnalyticsForScreen()
    }

    /**
     * Each call replaces the adapter with a new PageAdapter, so a refresh discards the previous
     * adapter's state.
     */
    private fun setupAdapter() {
        page?.let { pageNonNull ->
            lifecycleScope.launch {
                getActivity()?.let {
                    if (pageNonNull.hasRefreshableContent()) refreshView?.isRefreshing = true

                    recyclerView?.adapter = PageAdapter(pageNonNull.pageItems(), it)

                    refreshView?.isRefreshing = false
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. A stream that is not live and enabled removes the stream item.
     * Otherwise the item is added only on the discover page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStreamStatusUpdateEvent(streamStatusUpdate: Events.StreamStatusUpdate) {
        //Update UI based on updated stream status
        if (!Stream.liveAndEnabled) {
            (recyclerView?.adapter as? PageAdapter)?.removeStreamItem()
        } else if (page?.isDiscoverPage() == true) {
            (recyclerView?.adapter as? PageAdapter)?.addStreamItem()
        }
    }

    private fun logAnalyticsForScreen() {
        try {
            // activityResultCalled works as a one-shot skip: when it is set, nothing is logged and
            // the flag is cleared, so the next start logs normally.
            if (!(activity as GenesisBaseActivity).activityResultCalled) {
                val id = arguments?.getString(ID_KEY, "") ?: ""
                // A missing id becomes "". Any id without a matching menu item falls back to the
                // PAGES event name as the title.
                val title =
                    Config.projectConfig.getMenuItemByPageIdOrNull(id)?.title ?: MbaTypes.EventNames.PAGES.eventName
                if (page?.isDiscoverPage() == true) {
                    AnalyticsEvent.logPageView(MbaTypes.EventNames.DISCOVER, title)
                } else {
                    AnalyticsEvent.logPageView(MbaTypes.EventNames.PAGES, title)
                }
            } else {
                (activity as GenesisBaseActivity).activityResultCalled = false
            }
        } catch (e: Exception) {
            // Any exception here, including a failed cast of the activity, is logged instead of
            // being thrown.
            Logging.logException(e)
        }
    }

    companion object {
        private val ID_KEY = "id"

        @JvmStatic
        fun newInstance(pageId: String): PageFragment {
            // The id is stored under ID_KEY, which onViewCreated and logAnalyticsForScreen read
            // back.
            return PageFragment().apply {
                val args = Bundle().apply {
                    putString(ID_KEY, pageId)
                }
                arguments = args
            }
        }
    }
}
