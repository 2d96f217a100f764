/*
 * Shows a checkbox for each meeting day the group finder's view model offers and ticks the ones
 * already chosen. On apply it writes the ticked days back and pops itself. It gets
 * GroupsToJoinViewModel from the GroupsToJoinFragment's own provider, so both screens read and
 * write the same filter state. The finder must be in the same fragment manager when this view is
 * created.
 */
package com.norrevex.genesisapp.people

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.shared.GenesisNavigationFragment
import mb.android.kits.sccrm.groups.viewModels.GroupsToJoinViewModel

/**
 * The meeting days of the groups to join, to choose which to show; the choice is kept in the
 * group finder's view model.
 */
class GroupsToJoinFilterFragment : GenesisNavigationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_group_filters, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // first() throws NoSuchElementException when no GroupsToJoinFragment sits in the parent
        // fragment manager, so this screen has to be opened from the finder.
        val finder = parentFragmentManager.fragments.filterIsInstance<GroupsToJoinFragment>().first()
        val viewModel = ViewModelProviders.of(finder).get(GroupsToJoinViewModel::class.java)
        val appearance = Config.appearance
        view.setBackgroundColor(appearance.backgroundColor)
        view.findViewById<TextView>(R.id.filtersTitle).setTextColor(appearance.primaryTextColor)

        val days = view.findViewById<LinearLayout>(R.id.filterDays)
        // The boxes keep the order getMeetingDays gives and are added to the layout as they are
        // made; the list holds them for clear and apply.
        val boxes = viewModel.getMeetingDays().map { day ->
            CheckBox(requireContext()).apply {
                text = day
                setTextColor(appearance.primaryTextColor)
                isChecked = day in viewModel.meetingDays
                days.addView(this)
            }
        }
        // Clearing only unticks the boxes; the view model is not touched until apply.
        view.findViewById<TextView>(R.id.clearFilters).setOnClickListener {
            boxes.forEach { it.isChecked = false }
        }
        view.findViewById<TextView>(R.id.applyFilters).apply {
            setTextColor(appearance.actionColor)
            setOnClickListener {
                viewModel.setMeetingDays(boxes.filter { it.isChecked }.map { it.text.toString() })
                parentFragmentManager.popBackStack()
            }
        }
    }
}
