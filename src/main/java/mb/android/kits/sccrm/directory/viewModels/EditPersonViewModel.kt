package mb.android.kits.sccrm.directory.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.norrevex.genesisapp.GenesisAppApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mb.android.kits.sccrm.coreDb.CachedPerson
import mb.android.kits.sccrm.coreDb.CoreDatabase
import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.directory.viewState.EditPersonViewState
import mb.android.kits.sccrm.network.SccrmApi
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

/**
 * Loads the person signed in to the CRM as soon as it is made, while someone is signed in; the
 * person is kept for the menu and in the CRM kit's database.
 */
class EditPersonViewModel : ViewModel() {
    private val state = MutableLiveData<EditPersonViewState>()
    val viewState: LiveData<EditPersonViewState> = state

    init {
        val app = GenesisAppApplication.getInstance()
        val settings = Settings.load(app)
        if (settings.isLoggedIn) SccrmApi.post("person", mapOf("sessionId" to settings.sessionID)) { status, answer ->
            if (status == 200 && answer != null) {
                val person = Gson().fromJson(answer.toString(), GetPersonResult::class.java)
                SharedPreferencesUtil.saveToSharedPreferences(SharedPreferencesUtil.getSharedPreferences(app), person)
                val uid = Settings.load(app).currentUserUID
                app.appScope.launch(Dispatchers.IO) {
                    CoreDatabase.getDatabase(app).cachedPeople().upsert(CachedPerson(uid, person.fullName, person.preferredName))
                }
                state.value = EditPersonViewState.GetPersonCallSuccess(person)
            } else {
                state.value = EditPersonViewState.ShowError("HTTP $status", status == 401)
            }
        }
    }
}
