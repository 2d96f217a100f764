package com.norrevex.genesisapp.navigation.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import mb.android.kits.kmm.shared.config.menu.Menu

/**
 * ein adapter für all die einträge im More Menu
 */
class MoreMenuAdapter(val context: Context, val menu: List<Menu.MenuItem>, val fragment: MoreFragment) : RecyclerView.Adapter<MoreMenuViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreMenuViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.more_cell_item, parent, false)
        return MoreMenuViewHolder(view, Config.appearance)
    }

    override fun getItemCount(): Int {
        return menu.size
    }

    override fun onBindViewHolder(holder: MoreMenuViewHolder, position: Int) {
        holder.menuItem = menu[position]

        // handle click
        holder.view.setOnClickListener {
            // If the fragment is detached or hosted by another activity type, the cast yields null
            // and the click does nothing.
            val genesisActivity = fragment.activity as? TabbedNavigationActivity

            // The activity receives an index offset by TAB_COUNT (4), so adapter position 0 maps
            // to item 4 there, position 2 to item 6.
            genesisActivity?.onItemClickedOnMore(position + TabbedNavigationActivity.TAB_COUNT)
        }
    }
}
