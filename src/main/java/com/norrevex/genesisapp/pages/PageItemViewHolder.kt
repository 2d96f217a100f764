/*
 * Base RecyclerView holder for page items: subclasses bind their own content, and this class
 * supplies shared text styling, video launching and tap routing. The companion's factory methods
 * inflate one layout per item kind and wrap it in the matching holder subclass. Every navigation
 * method looks up the foreground activity through GenesisBaseActivity.currentActivityReference and
 * quietly does nothing when it is unset. A content tap goes from handleContentTap to openUrl,
 * openEvent or openPage, chosen by its tap type.
 */
package com.norrevex.genesisapp.pages

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.android.youtube.player.YouTubeIntents
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.calendar.view.CalendarListActivity
import com.norrevex.genesisapp.contact.ContactActivity
import com.norrevex.genesisapp.events.EventsActivity
import com.norrevex.genesisapp.forms.FormActivity
import com.norrevex.genesisapp.giving.GivingActivity
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.models.setCurrentMenuId
import com.norrevex.genesisapp.navigation.tabs.TabbedNavigationActivity
import com.norrevex.genesisapp.pages.viewholders.Banner
import com.norrevex.genesisapp.pages.viewholders.Event
import com.norrevex.genesisapp.pages.viewholders.Link
import com.norrevex.genesisapp.pages.viewholders.LiveStream
import com.norrevex.genesisapp.pages.viewholders.SectionDivider
import com.norrevex.genesisapp.pages.viewholders.Sermon
import com.norrevex.genesisapp.pages.viewholders.Text
import com.norrevex.genesisapp.pages.viewholders.TextWithImage
import com.norrevex.genesisapp.pages.viewholders.Title
import com.norrevex.genesisapp.pages.viewholders.Video
import com.norrevex.genesisapp.people.PeopleActivity
import com.norrevex.genesisapp.sermons.SermonsListActivity
import com.norrevex.genesisapp.sermons.WebViewVideoActivity
import com.norrevex.genesisapp.sermons.YoutubePlayerActivity
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.shared.PlayVideoActivity
import com.squareup.picasso.Picasso

import mb.android.kits.kmm.shared.config.getModuleTypeByPageIdOrNull
import mb.android.kits.kmm.shared.config.model.content.ContentSize
import mb.android.kits.kmm.shared.config.model.content.TapType
import mb.android.kits.kmm.shared.config.pages.ContentTap
import mb.android.kits.kmm.shared.config.pages.ContentType
import mb.android.kits.kmm.shared.config.pages.TextDetail
import mb.android.kits.kmm.shared.config.pages.TextDetailWithSize

open class PageItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * This is the application context, not an activity, so it serves only Picasso, toasts and the
     * YouTube install check; activities are started from the current activity reference instead.
     */
    protected val context: Context = GenesisAppApplication.getInstance()
    protected val picasso: Picasso = Picasso.with(context)

    protected fun TextView.setTextFromDetails(details: TextDetail) {
        // Text that is empty or only whitespace hides the view with GONE so it takes no space in
        // the row; otherwise the color must be a string Color.parseColor accepts, such as
        // "#RRGGBB", or it throws IllegalArgumentException.
        visibility = if (details.text.isBlank()) View.GONE else View.VISIBLE
        if (details.text.isBlank())
            return
        text = details.text
        setTextColor(Color.parseColor(details.color))
    }

    protected fun TextView.setTextFromDetailsWithSize(details: TextDetailWithSize) {
        visibility = if (details.text.isBlank()) View.GONE else View.VISIBLE
        if (details.text.isBlank())
            return
        text = details.text
        setTextColor(Color.parseColor(details.color))
        // Maps the configured size onto one of the three dimension values read once in the
        // companion object.
        val textSize = when (details.textSize) {
            ContentSize.Small -> headerSizeSmall
            ContentSize.Medium -> headerSizeMedium
            ContentSize.Large -> headerSizeLarge
        }
        // getDimension already returns density-scaled pixels, so the size is applied as PX;
        // passing it as SP would scale it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    /**
     * Empty hooks that subclasses override to react when the holder is tied to or released from an
     * activity.
     */
    open fun onAttach(activity: Activity) {}

    open fun onDetach(activity: Activity) {}

    protected open fun showYoutubeVideo(url: String?) {
        val activity = GenesisBaseActivity.currentActivityReference?.get() ?: return

        val ytComponent = url?.substring(url.lastIndexOf('/') + 1)
        val intent: Intent
        // Without the YouTube app the id is rebuilt into a watch URL for whatever handles
        // ACTION_VIEW; with it, the id is passed as an extra to the in-app player.
        if (!YouTubeIntents.isYouTubeInstalled(context)) {
            intent = Intent(Intent.ACTION_VIEW).apply {
                setData(Uri.parse("https://www.youtube.com/watch?v=${ytComponent}"))
            }
        } else {
            intent = Intent(activity, YoutubePlayerActivity::class.java).apply {
                putExtra(Constants.youtubeUrlComponentParam, ytComponent)
            }
        }
        activity.startActivity(intent)
    }

    /**
     * Unlike the YouTube path, the full URL goes to the web view activity unparsed.
     */
    protected open fun showVimeoVideo(url: String?) {
        val activity = GenesisBaseActivity.currentActivityReference?.get() ?: return

        Intent(activity, WebViewVideoActivity::class.java).apply {
            putExtra(Constants.argMediaItemURL, url)
            activity.startActivity(this)
        }
    }

    /**
     * The intent is built with the application context but started from the current activity; with
     * no activity, nothing is launched.
     */
    protected open fun showInAppVideo(url: String?, title: String? = null) {
        val intent = Intent(context, PlayVideoActivity::class.java)
        intent.putExtra(Constants.argMediaItemURL, url)
        intent.putExtra(Constants.argTitle, title)
        GenesisBaseActivity.currentActivityReference?.get()?.apply {
            startActivity(intent)
        }
    }

    /** Content Tap Behavior **/

    protected fun handleContentTap(contentTap: ContentTap) {
        // A null or empty destination ends the tap at once; only Url, Form and Page types act, and
        // a Form tap treats the destination as an event id.
        val tapDestination = contentTap.tapDestination
        if (tapDestination.isNullOrEmpty())
            return
        when (contentTap.tapType) {
            TapType.Url -> openUrl(tapDestination)
            TapType.Form -> openEvent(tapDestination)
            TapType.Page -> openPage(tapDestination)
            else -> {
            }
        }
    }

    protected fun openEvent(eventId: String) {
        val activity = GenesisBaseActivity.currentActivityReference?.get() ?: return
        // The boolean flags are passed by position, so their order must match the parameter list
        // of FormActivity.start.
        FormActivity.start(
            activity,
            eventId,
            false,
            false,
            true,
            false,
            false
        )
    }

    protected fun openPage(pageId: String) {
        val activity = GenesisBaseActivity.currentActivityReference?.get() ?: return
        // When the tabbed activity is showing and the page is one of the menu items, the tab is
        // switched in place instead of starting a new activity: the current menu id is set first,
        // then showFragmentForCurrentModule is called, then the selected tab is updated to match.
        if (activity is TabbedNavigationActivity &&
                Config.projectConfig.menu.menuItems.firstOrNull { it.pageId == pageId } != null) {
            setCurrentMenuId(pageId)
            activity.showFragmentForCurrentModule(null, false)
            activity.selectedTab = pageId
            return
        }
        // Only pages without a module type open as a plain page
        when (Config.projectConfig.getModuleTypeByPageIdOrNull(pageId)) {
            is ContentType.Sermons -> {
                // Each recognized module type opens its own activity, keyed by the same page id.
                SermonsListActivity.start(activity, pageId)
            }
            is ContentType.Contact -> {
                ContactActivity.start(activity, pageId)
            }
            is ContentType.Calendar -> {
                CalendarListActivity.start(activity, pageId)
            }
            is ContentType.People -> {
                PeopleActivity.start(activity, pageId)
            }
            is ContentType.Giving -> {
                GivingActivity.start(activity, pageId)
            }
            is ContentType.Events -> {
                EventsActivity.start(activity, pageId)
            }
            // Module types not matched above fall into the empty else branch, so the tap does
            // nothing.
            null -> PageActivity.start(activity, pageId)
            else -> {
            }
        }

    }

    protected fun openUrl(url: String) {
        val activity = GenesisBaseActivity.currentActivityReference?.get() ?: return
        val urlIntent = Intent(Intent.ACTION_VIEW)
        urlIntent.data = Uri.parse(URLUtil.guessUrl(url))
        if (urlIntent.data == null) {
            Toast.makeText(context, "Unable to open invalid link.", Toast.LENGTH_SHORT).show()
            return
        }
        // startActivity throws ActivityNotFoundException when no installed app handles ACTION_VIEW
        // for this URI; catching it shows a toast instead of crashing.
        try {
            activity.startActivity(urlIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                context,
                "There is no web browser available to open the link.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /** View Holder Creation **/

    companion object {
        /**
         * Created once, when the companion is first used, from the application instance, so every
         * holder shares these; the inflater is built on the application context, so layouts
         * inflate with the application theme rather than an activity's.
         */
        private val resources = GenesisAppApplication.getInstance().resources
        private val inflater = LayoutInflater.from(GenesisAppApplication.getInstance())

        /**
         * Pixel values already scaled for the current screen density; setTextFromDetailsWithSize
         * picks one per size.
         */
        private val headerSizeLarge = resources.getDimension(R.dimen.pageTextHeaderLarge)
        private val headerSizeMedium = resources.getDimension(R.dimen.pageTextHeaderMedium)
        private val headerSizeSmall = resources.getDimension(R.dimen.pageTextHeaderSmall)

        /**
         * Each factory pairs one layout with one holder class, so a new item kind needs a layout,
         * a holder and a factory here.
         */
        fun title(parent: ViewGroup): Title {
            // attachToRoot is false because RecyclerView adds the view itself; parent is passed
            // only so the root's layout params are resolved.
            val itemView = inflater.inflate(R.layout.page_item_title, parent, false)
            return Title(itemView)
        }

        fun sectionDivider(parent: ViewGroup): SectionDivider {
            val itemView = inflater.inflate(R.layout.page_item_section_divider, parent, false)
            return SectionDivider(itemView)
        }

        fun contentDivider(parent: ViewGroup): PageItemViewHolder {
            val itemView = inflater.inflate(R.layout.page_item_content_divider, parent, false)
            // The content divider has no binding or tap logic of its own, so it uses the base
            // class directly.
            return PageItemViewHolder(itemView)
        }

        fun text(parent: ViewGroup): Text {
            val itemView = inflater.inflate(R.layout.page_item_text, parent, false)
            return Text(itemView)
        }

        fun textWithImage(parent: ViewGroup): TextWithImage {
            val itemView = inflater.inflate(R.layout.page_item_text_with_image, parent, false)
            return TextWithImage(itemView)
        }

        fun banner(parent: ViewGroup): Banner {
            val itemView = inflater.inflate(R.layout.page_item_banner, parent, false)
            return Banner(itemView)
        }

        fun video(parent: ViewGroup): Video {
            val itemView = inflater.inflate(R.layout.page_item_video, parent, false)
            return Video(itemView)
        }

        fun link(parent: ViewGroup): Link {
            val itemView = inflater.inflate(R.layout.page_item_link, parent, false)
            return Link(itemView)
        }

        fun event(parent: ViewGroup): Event {
            val itemView = inflater.inflate(R.layout.page_item_event, parent, false)
            return Event(itemView)
        }

        fun sermon(parent: ViewGroup): Sermon {
            val itemView = inflater.inflate(R.layout.page_item_sermon, parent, false)
            return Sermon(itemView)
        }

        fun livestream(parent: ViewGroup): LiveStream {
            val itemView = inflater.inflate(R.layout.page_item_live_stream, parent, false)
            return LiveStream(itemView)
        }
    }
}
