/*
 * Shows a list bound to an adapter that reads the shared items field on each bind. It asks
 * MediaListProvider for the media, and on success replaces items with the sorted list and
 * refreshes the adapter. After every answer, the empty-state text is shown or hidden by whether
 * items is empty, and its wording follows whether that answer succeeded.
 */
package com.norrevex.genesisapp.sermons

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.models.MediaItem
import com.norrevex.genesisapp.net.providers.MediaListProvider
import com.norrevex.genesisapp.shared.GenesisBaseFragment
import com.squareup.picasso.Picasso
import mb.android.kits.kmm.shared.config.network.CallState

/**
 * The project's media, newest first; a tap shows the item's details.
 */
class SermonsListFragment : GenesisBaseFragment() {

    /**
     * Starts empty, so nothing shows until the first successful answer. Each success replaces the
     * whole list.
     */
    private var items: List<MediaItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sermons_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.sermonsList)
        val noItems = view.findViewById<TextView>(R.id.noItemsTextView)
        list.layoutManager = LinearLayoutManager(context)
        // The adapter property is set when the fragment is constructed, so it exists by the time
        // onViewCreated runs, even though it is declared further down.
        list.adapter = adapter
        MediaListProvider().requestData { state ->
            if (state is CallState.Success) {
                // The order comes from comparing dateString as text. Newest first holds only for
                // strings that sort that way, such as "2024-03-01" after "2024-02-15".
                items = state.data.items.sortedByDescending { it.dateString }
                adapter.notifyDataSetChanged()
            }
            // A failed answer keeps any items from an earlier success, so the empty text shows
            // only when there are none.
            noItems.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            // Any state other than Success picks the load-failed wording.
            noItems.setText(if (state is CallState.Success) R.string.no_items else R.string.no_items_load_failed)
        }
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.sermon_list_item, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val appearance = Config.appearance
            holder.itemView.findViewById<TextView>(R.id.sermonTitle).apply {
                text = item.title
                setTextColor(appearance.primaryTextColor)
            }
            holder.itemView.findViewById<TextView>(R.id.sermonDate).apply {
                text = item.getSinceDateString()
                setTextColor(appearance.secondaryTextColor)
            }
            val image = holder.itemView.findViewById<ImageView>(R.id.sermonImage)
            image.setBackgroundColor(appearance.backgroundColorForPlaceholder)
            // Clearing the drawable first stops a recycled row from showing the previous item's
            // image while loading, or when this item has no image.
            image.setImageDrawable(null)
            if (item.hasImage()) Picasso.with(holder.itemView.context).load(item.imageUrl).into(image)
            holder.itemView.setOnClickListener {
                // The item goes under the same key that SermonDetailsActivity reads with
                // getSerializableExtra.
                startActivity(Intent(context, SermonDetailsActivity::class.java).putExtra(Constants.argTappedItem, item))
            }
        }
    }
}
