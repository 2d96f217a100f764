/*
 * Binds each group to a GenesisGroupViewHolder row and adds a distance line from latLng to the
 * group's coordinates. setGroups replaces the list as a whole. A tap goes through the owning
 * GroupsToJoinFragment to MyGroupsDetailsFragment.
 */
package com.norrevex.genesisapp.people

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.view_holders.GenesisGroupViewHolder
import java.util.Locale
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse
import mb.android.kits.sccrm.groups.GroupItem

/**
 * A row per group: its name, day and time, and how far it meets from the church at latLng. A tap
 * shows the group's details.
 */
class GroupsToJoinListAdapter(
    private val context: Context,
    private val fragment: GroupsToJoinFragment,
    private val latLng: LatLng,
    private val fromLocationText: String
) : RecyclerView.Adapter<GenesisGroupViewHolder>() {

    private var groups: List<PeopleGroupsMuxResponse.Data.Groups.DataGroup> = emptyList()

    /**
     * The list is swapped whole and every row is bound again, since notifyDataSetChanged reports
     * no per-item changes.
     */
    fun setGroups(groups: List<PeopleGroupsMuxResponse.Data.Groups.DataGroup>) {
        this.groups = groups
        notifyDataSetChanged()
    }

    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GenesisGroupViewHolder(
        LayoutInflater.from(context).inflate(R.layout.group_list_item, parent, false), Config.appearance
    )

    override fun onBindViewHolder(holder: GenesisGroupViewHolder, position: Int) {
        val item = GroupItem(groups[position])
        holder.setGroup(item)
        val distance = holder.itemView.findViewById<TextView>(R.id.groupDistance)
        val group = item.group.group
        // A group missing its latitude or longitude gets an empty string, so a recycled row never
        // keeps the previous group's distance.
        distance.text = if (group.lat != null && group.lon != null) {
            val meters = FloatArray(1)
            // distanceBetween writes the distance in metres into meters[0]; divided by 1609.344
            // and printed to one decimal, 4023 m becomes "2.5 mi" followed by fromLocationText.
            Location.distanceBetween(latLng.latitude, latLng.longitude, group.lat!!, group.lon!!, meters)
            String.format(Locale.US, "%.1f mi %s", meters[0] / METERS_PER_MILE, fromLocationText)
        } else {
            ""
        }
        distance.setTextColor(Config.appearance.secondaryTextColor)
        // The listener is set again on each bind, so a recycled row opens the group it now shows.
        holder.itemView.setOnClickListener {
            fragment.navigateToFragment(MyGroupsDetailsFragment.newInstance(item.group), MyGroupsDetailsFragment.FRAGMENT_TAG)
        }
    }

    companion object {
        private const val METERS_PER_MILE = 1609.344f
    }
}
