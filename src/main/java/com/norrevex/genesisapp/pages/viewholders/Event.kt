/*
 * Binds an event preview form into a card with an image, a title and a date string, with its
 * colors taken from Config when the holder is built. bind records the form so that tapping the
 * card opens the event by id and the share button can send it. Sharing fills a form URL from the
 * FMS base URL, the event id and a type value, then fires a plain-text ACTION_SEND intent from
 * whichever activity is current.
 */
package com.norrevex.genesisapp.pages.viewholders

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norrevex.fmskit.models.PreviewForm
import com.norrevex.fmskit.utils.Constants
import com.norrevex.fmskit.utils.NetworkUtils
import com.norrevex.fmskit.utils.TType
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.pages.PageItem
import com.norrevex.genesisapp.pages.PageItemViewHolder
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.widgets.RoundedCornerFrameLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.Locale

class Event(itemView: View) : PageItemViewHolder(itemView) {

    private val imageView = itemView.findViewById<ImageView>(R.id.pageItemEventImage)
    private val placeholderView =
        itemView.findViewById<ImageView>(R.id.pageItemEventImagePlaceholder).apply {
            setBackgroundColor(Config.appearance.backgroundColorForPlaceholder)
        }
    private val titleView = itemView.findViewById<TextView>(R.id.pageItemEventTitle).apply {
        setTextColor(Config.appearance.primaryTextColor)
    }
    private val dateView = itemView.findViewById<TextView>(R.id.pageItemEventDate).apply {
        setTextColor(Config.appearance.secondaryTextColor)
    }

    /**
     * Null before the first bind, so taps on the card or the share button are ignored until then.
     */
    private var currentEvent: PreviewForm? = null

    init {

        with(itemView) {

            // Open the event when the item is tapped
            setOnClickListener {
                currentEvent?.let {
                    // openEvent is inherited from PageItemViewHolder and receives only the form's
                    // id.
                    openEvent(it.id)
                }
            }

            // Customize the Event Corners with the Background Color
            findViewById<RoundedCornerFrameLayout>(R.id.pageItemEventRoundedCorner).setCornerColor(
                Config.appearance.backgroundColor
            )

            // Customize the Event Header Text Color
            findViewById<TextView>(R.id.pageItemEventHeader).apply {
                setTextColor(Config.appearance.actionColor)
            }

            // Share the event form
            findViewById<ImageView>(R.id.pageItemEventShare).apply {
                setImageDrawable(Config.appearance.shareButtonDrawable)
                setOnClickListener {
                    currentEvent?.let {
                        shareEvent(it)
                    }
                }
            }
        }
    }

    fun bind(
        item: PageItem.Event
    ) {

        currentEvent = item.form

        // Cancel any existing image load request.
        picasso.cancelRequest(picassoTarget)
        // The image stays invisible until a bitmap arrives, so a recycled card never shows the
        // previous event's picture.
        imageView.visibility = View.INVISIBLE
        // Both a null URL and an empty URL skip the network load and fall back to the placeholder.
        if (item.form.imageUrl != null && item.form.imageUrl?.isNotEmpty() == true) {
            picasso.load(item.form.imageUrl).into(picassoTarget)
        } else {
            placeholderView.visibility = View.VISIBLE
        }

        titleView.text = item.form.name
        dateView.text = item.form.eventDateString
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to targets and the same instance
     * is needed for cancelRequest.
     */
    private val picassoTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            imageView.visibility = View.VISIBLE
            placeholderView.visibility = View.INVISIBLE
            imageView.setImageBitmap(bitmap)
        }

        // A failed load brings the placeholder back instead of leaving an empty space.
        override fun onBitmapFailed(errorDrawable: Drawable?) {
            placeholderView.visibility = View.VISIBLE
        }
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }

    private fun shareEvent(event: PreviewForm) {

        // Locale.US keeps number formatting independent of the device locale; the base URL, event
        // id and type value fill the format in that order.
        val url = String.format(
            Locale.US,
            Constants.FORM_URL,
            NetworkUtils.getBaseUrlFMS(context),
            event.id,
            TType.ministryOne.value
        )
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(
            Intent.EXTRA_TEXT,
            context.resources.getString(R.string.share_event_format_string, event.name, url)
        )
        // If no current activity reference is held, or it yields null, the share does nothing.
        intent.type = "text/plain"

        // Start the share intent from the current activity
        GenesisBaseActivity.currentActivityReference?.get()?.startActivity(intent)

    }
}
