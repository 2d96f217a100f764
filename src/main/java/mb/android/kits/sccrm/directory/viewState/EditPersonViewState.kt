package mb.android.kits.sccrm.directory.viewState

import mb.android.kits.sccrm.directory.entities.GetPersonResult

sealed class EditPersonViewState {
    class GetPersonCallSuccess(val getPersonResult: GetPersonResult) : EditPersonViewState()

    /** authFailure when the CRM no longer knows the session. */
    class ShowError(val message: String, val authFailure: Boolean) : EditPersonViewState()
}
