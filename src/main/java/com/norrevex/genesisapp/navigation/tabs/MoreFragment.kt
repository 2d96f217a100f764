/*
 * Builds the More tab's list from the host activity's menu, skipping the entries that already have
 * a bottom tab, and hands the rest to MoreMenuAdapter together with this fragment.
 */
package com.norrevex.genesisapp.navigation.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.shared.GenesisNavigationFragment

/**
 * The More tab: lists the menu items that have no tab of their own.
 */
class MoreFragment : GenesisNavigationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_more, container, false)
        // The cast throws unless the host is TabbedNavigationActivity; drop(TAB_COUNT) keeps the
        // items past the first four, so seven menu items give three rows and four or fewer give an
        // empty list.
        val items = (requireActivity() as TabbedNavigationActivity).menuItems
            .drop(TabbedNavigationActivity.TAB_COUNT)
        view.setBackgroundColor(Config.appearance.backgroundColor)
        view.findViewById<RecyclerView>(R.id.moreRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MoreMenuAdapter(requireContext(), items, this@MoreFragment)
        }
        return view
    }
}
