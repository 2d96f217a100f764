/*
 * Asks the user to confirm or cancel deleting their account. Confirming builds a
 * DeleteAccountRequest and sends it through MinistryOneService from the application-wide coroutine
 * scope. The activity then returns RESULT_OK to its caller right away and opens
 * DeleteAccountProcessingActivity, without waiting for the call to finish. ProfileActivity treats
 * that RESULT_OK as the signal to log out.
 */
package com.norrevex.genesisapp.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.services.MinistryOneService
import com.norrevex.genesisapp.services.UserSession
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import kotlinx.coroutines.launch

class DeleteAccountActivity : GenesisBaseActivity() {
    /**
     * Read once in onCreate and sent later as the request's ETSessionId field.
     */
    private var userToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_delete_account)
        // The giving login's session id, or null when nobody is signed in to it.
        userToken = UserSession.load(this).sessionId.ifEmpty { null }

        findViewById<View>(R.id.deleteAccountCancel).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        findViewById<View>(R.id.deleteAccountConfirm).setOnClickListener {
            // The application scope keeps the network call running after finish() destroys this
            // activity, so its outcome never reaches this screen.
            GenesisAppApplication.getInstance().appScope.launch {
                val session = UserSession.load(GenesisAppApplication.getInstance())

                // Ids of zero or below are sent as null rather than as numbers; for example,
                // personID 0 gives null and personID 42 gives "42".
                val request = DeleteAccountRequest(
                    churchOrgId = Config.projectConfig.settings.app.organizationId,
                    easyTitheToken = userToken,
                    easyTithePersonId = if (session.personID > 0) session.personID.toString() else null,
                    sccrmToken = sccrmSettings.sessionID,
                    sccrmUid = if (sccrmSettings.currentUserUID > 0) sccrmSettings.currentUserUID.toString() else null
                )

                try {
                    MinistryOneService.deleteAccount(request)
                } catch (e: Exception) {
                    // Failures are only logged, because the result set below does not depend on
                    // this call.
                    Logging.logException(e)
                }
            }

            // Signal the parent to logout and show delete account screen
            setResult(Activity.RESULT_OK)
            // The result is set before finish() so that it reaches the caller's onActivityResult.
            finish()
            startActivity(Intent(this, DeleteAccountProcessingActivity::class.java))
        }
    }
}
