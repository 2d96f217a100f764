package com.norrevex.genesisapp.pages.viewholders

import android.view.View
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.pages.PageItemViewHolder

/**
 * The line between two sections of a page.
 */
class SectionDivider(itemView: View) : PageItemViewHolder(itemView) {
    init {
        itemView.setBackgroundColor(Config.appearance.backgroundColorForPlaceholder)
    }
}
