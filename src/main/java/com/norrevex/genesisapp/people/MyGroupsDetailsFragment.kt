/*
 * Shows one group's details. newInstance stores the group in the arguments as a Serializable. Once
 * the view exists, the header view holder is built over the inflated layout and filled with that
 * group. The holder lives only as long as the view and is cleared and released in onDestroyView.
 */
package com.norrevex.genesisapp.people

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.shared.GenesisNavigationFragment
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse
import mb.android.kits.sccrm.groups.GroupItem

/**
 * A group's details, under GroupDetailsHeaderViewHolder.
 */
class MyGroupsDetailsFragment : GenesisNavigationFragment() {

    private var header: GroupDetailsHeaderViewHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.group_details_header, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment was made without arguments; the cast expects
        // the group that newInstance put there.
        val group = requireArguments().getSerializable(ARG_GROUP) as PeopleGroupsMuxResponse.Data.Groups.DataGroup
        val appearance = Config.appearance
        header = GroupDetailsHeaderViewHolder(requireContext(), view, appearance, appearance.isLightTheme, true, this)
            .apply { setGroup(GroupItem(group)) }
    }

    override fun onDestroyView() {
        // clearView runs while the view still exists, and nulling the field stops the fragment
        // from holding on to the old view's holder while it has no view.
        header?.clearView()
        header = null
        super.onDestroyView()
    }

    companion object {
        const val FRAGMENT_TAG = "GroupDetails"

        fun newInstance(group: PeopleGroupsMuxResponse.Data.Groups.DataGroup) = MyGroupsDetailsFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_GROUP, group) }
        }

        private const val ARG_GROUP = "group"
    }
}
