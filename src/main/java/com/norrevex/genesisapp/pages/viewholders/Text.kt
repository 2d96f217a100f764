/*
 * Shows a text block with a header, a subheader and a body, and passes a tap to handleContentTap
 * with the bound item's tap action. bind stores the item for the click listener, so a tap before
 * the first bind is ignored.
 */
package com.norrevex.genesisapp.pages.viewholders

import android.view.View
import android.widget.TextView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.pages.PageItemViewHolder

import mb.android.kits.kmm.shared.config.pages.ContentType

class Text(itemView: View) : PageItemViewHolder(itemView) {

    private val headerView: TextView
    private val subheaderView: TextView
    private val textView: TextView

    private var currentItem: ContentType.Text? = null

    init {
        headerView = itemView.findViewById(R.id.pageItemTextHeader)

        subheaderView = itemView.findViewById(R.id.pageItemTextSubheader)

        textView = itemView.findViewById(R.id.pageItemTextText)

        itemView.setOnClickListener {
            val item = currentItem
            if(item != null) {
                handleContentTap(item.tap)
            }
        }
    }

    fun bind(item: ContentType.Text) {
        currentItem = item
        // Only the header uses the WithSize variant; the subheader and body use
        // setTextFromDetails.
        headerView.setTextFromDetailsWithSize(item.header)
        subheaderView.setTextFromDetails(item.subHeader)
        textView.setTextFromDetails(item.text)
    }
}
