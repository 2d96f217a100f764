/*
 * Binds one row of a group list. The name is shown in the appearance's primary text colour. The
 * meeting day and time, formatted by GroupDetailsHeaderViewHolder, use the secondary text colour.
 * The views are looked up again on each bind, and setGroup is open for subclasses to extend.
 */
package com.norrevex.genesisapp.view_holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Appearance
import com.norrevex.genesisapp.people.GroupDetailsHeaderViewHolder
import mb.android.kits.sccrm.groups.GroupItem

/**
 * A group in a list: its name and when it meets.
 */
open class GenesisGroupViewHolder(view: View, private val appearance: Appearance) : RecyclerView.ViewHolder(view) {

    open fun setGroup(groupItem: GroupItem) {
        val group = groupItem.group.group
        itemView.findViewById<TextView>(R.id.groupName).apply {
            text = group.name
            setTextColor(appearance.primaryTextColor)
        }
        itemView.findViewById<TextView>(R.id.groupDayTime).apply {
            text = GroupDetailsHeaderViewHolder.getGroupDayTimeText(group.meetingDay, group.meetingTime, this)
            setTextColor(appearance.secondaryTextColor)
        }
    }
}
