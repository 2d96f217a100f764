package mb.android.kits.sccrm.signin.viewModels

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import mb.android.kits.sccrm.network.SccrmApi
import mb.android.kits.sccrm.signin.entities.Organization
import mb.android.kits.sccrm.signin.entities.OtcContactType
import mb.android.kits.sccrm.signin.viewState.MatchedFoundUserViewState
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

/**
 * Finds the CRM person with an email or phone and has the CRM send them a one-time code.
 */
class FindUserByContactMethodViewModel : ViewModel() {
    private val state = MutableLiveData<MatchedFoundUserViewState>()
    val viewState: LiveData<MatchedFoundUserViewState> = state

    /**
     * True for a well-formed email, or, with no email, a phone number of 10 to 15 digits.
     */
    fun validInputs(email: String, phone: String): Boolean =
        if (email.isNotBlank()) Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
        else phone.count { it.isDigit() } in 10..15

    /**
     * The found person's id and where the code went, or UniqueUserNotFound; the organisation the
     * CRM names is kept.
     */
    fun getCode(email: String, phone: String) {
        state.value = MatchedFoundUserViewState.MatchedFoundUserInProgress
        SccrmApi.post("signin/find", mapOf("email" to email.trim(), "phone" to phone.filter { it.isDigit() })) { status, answer ->
            state.value = when {
                status == 404 -> MatchedFoundUserViewState.UniqueUserNotFound
                status != 200 || answer == null -> MatchedFoundUserViewState.ShowError("HTTP $status")
                else -> {
                    answer.optJSONObject("organization")?.let {
                        SharedPreferencesUtil.saveToSharedPreferences(
                            SharedPreferencesUtil.getSharedPreferences(), Gson().fromJson(it.toString(), Organization::class.java)
                        )
                    }
                    MatchedFoundUserViewState.UniqueUserFound(answer.getInt("uid"), OtcContactType.valueOf(answer.getString("contactType")))
                }
            }
        }
    }
}
