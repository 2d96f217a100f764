package mb.android.kits.sccrm.groups.viewState

import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse

sealed class GroupsToJoinViewState {
    object GroupsToJoinCallInProgress : GroupsToJoinViewState()
    class GroupsToJoinCallSuccess(val groups: List<PeopleGroupsMuxResponse.Data.Groups.DataGroup>?) : GroupsToJoinViewState()
    class ShowError(val message: String) : GroupsToJoinViewState()
}
