package mb.android.kits.sccrm.signin.viewState

import mb.android.kits.sccrm.signin.entities.OtcContactType

sealed class MatchedFoundUserViewState {
    object MatchedFoundUserInProgress : MatchedFoundUserViewState()
    class ShowError(val message: String?) : MatchedFoundUserViewState()
    class UniqueUserFound(val uid: Int, val otcContactType: OtcContactType) : MatchedFoundUserViewState()
    object UniqueUserNotFound : MatchedFoundUserViewState()
}
