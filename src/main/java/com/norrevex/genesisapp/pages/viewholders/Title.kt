/*
 * Shows a section title in the accent colour; bind only sets the text.
 */
package com.norrevex.genesisapp.pages.viewholders

import android.view.View
import android.widget.TextView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.pages.PageItem
import com.norrevex.genesisapp.pages.PageItemViewHolder

class Title(itemView: View) : PageItemViewHolder(itemView) {
    private val titleView: TextView

    init {
        // setup views
        titleView = itemView.findViewById<TextView>(R.id.pageItemTitleText).apply {
            // The colour comes from Config rather than from the item, so it is set once here and
            // bind does not need to reset it when the holder is reused.
            setTextColor(Config.appearance.accentColor)
        }
    }

    fun bind(item: PageItem.SectionTitle) {
        titleView.text = item.title
    }
}
